/*
 * Main-thread handler for the recent tab. It receives a ThemeItem array in msg.obj and replaces
 * the tab's grid adapter with a new ThemeAdapter built from that array and the favorites list.
 */
package com.telredex.app.pts.bg;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class RecentTabHandler extends Handler {
    final TabContentBGRecent tabContent;

    RecentTabHandler(TabContentBGRecent tabContent0) {
        this.tabContent = tabContent0;
    }

    public void handleMessage(Message msg) {
        ThemeItem[] result = (ThemeItem[]) msg.obj;
        // A null result leaves the current adapter in place.
        if (result != null) {
            this.tabContent.recentAdapter = new ThemeAdapter(tabContent.getContext(), tabContent.getServerType(), result, this.tabContent.getFavoriteList());
            this.tabContent.recentAdapter.setThumbHeight(100);
            // The tab is registered as the adapter's listener.
            this.tabContent.recentAdapter.setListener(tabContent);
            this.tabContent.setAdapterKeepScroll(tabContent.getCommonGridView(), this.tabContent.recentAdapter);
        }
    }
}
