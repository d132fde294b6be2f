/*
 * Builds a StampAdapter from a ThemeItem array delivered in a Message and installs it on the pop
 * tab's grid with its scroll position kept.
 */
package com.telredex.app.pts.emoticon;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.StampAdapter;
import com.telredex.packet.pts.ThemeItem;

class PopHandler extends Handler {

    final TabContentEmoticonPop tabContent;


    PopHandler(TabContentEmoticonPop tabContent) {

        super();

        this.tabContent = tabContent;
    }

    public void handleMessage(Message msg) {
        ThemeItem[] list = (ThemeItem[]) msg.obj;

        if (list != null) {
            // Stored in the tab's gridAdapter field, replacing any earlier adapter, with the tab
            // registered as its listener.
            tabContent.gridAdapter = new StampAdapter(tabContent.getContext(), tabContent.getServerType(), list);
            tabContent.gridAdapter.setListener(tabContent);

            tabContent.setAdapterKeepScroll(tabContent.getCommonGridView(), tabContent.gridAdapter);
        }
    }

}
