/*
 * Rebuilds the TabContentFacebookCoverPop list from a ThemeItem array message, storing the adapter
 * in tab.itemAdapter and applying it with the scroll position kept.
 */
package com.telredex.app.pts.cover;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.FacebookCoverAdapter;
import com.telredex.packet.pts.ThemeItem;

class PopMessageHandler extends Handler {
    final TabContentFacebookCoverPop tab;

    PopMessageHandler(TabContentFacebookCoverPop tab) {
        this.tab = tab;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast is unchecked: another payload type throws, and a null payload leaves the list
        // as it is.
        ThemeItem[] themeItems = (ThemeItem[]) message.obj;
        if(themeItems != null) {
            tab.itemAdapter = new FacebookCoverAdapter(tab.getContext(), tab.getServerType(), themeItems);
            tab.itemAdapter.setListener(tab);
            tab.setAdapterKeepScroll(tab.getCommonListView(), tab.itemAdapter);
        }
    }
}
