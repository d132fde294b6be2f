/*
 * Receives a ThemeItem array in a Message, wraps it in a StampAdapter for the recent tab and puts
 * it on the tab's grid while keeping the scroll position.
 */
package com.telredex.app.pts.emoticon;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.StampAdapter;
import com.telredex.packet.pts.ThemeItem;

class RecentHandler extends Handler {

    final TabContentEmoticonRecent tabContent;

    RecentHandler(TabContentEmoticonRecent tabContent) {
        super();

        this.tabContent = tabContent;
    }

    public void handleMessage(Message msg) {
        ThemeItem[] list = (ThemeItem[]) msg.obj;

        // A null array is ignored, leaving the previous adapter in gridAdapter and on screen.
        if (list != null ) {
            tabContent.gridAdapter = new StampAdapter(tabContent.getContext(), tabContent.getServerType(), list);
            tabContent.gridAdapter.setListener(tabContent);

            tabContent.setAdapterKeepScroll(tabContent.getCommonGridView(), tabContent.gridAdapter);
        }
    }

}
