/*
 * Applies a theme adapter built from a ThemeItem array message to the recent tab's list, keeping
 * scroll. Unlike RecentMessageHandler, it does not store the adapter in tab.itemAdapter.
 */
package com.telredex.app.pts.cover;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.FacebookCoverAdapter;
import com.telredex.packet.pts.ThemeItem;

class RecentThemeHandler extends Handler {
    final TabContentFacebookCoverRecent tab;

    RecentThemeHandler(final TabContentFacebookCoverRecent tab) {
        this.tab = tab;
    }

    @Override
    public void handleMessage(Message msg) {
        // The instanceof check ignores null and other payloads instead of throwing.
        if (null != msg.obj && msg.obj instanceof ThemeItem[]) {
            ThemeItem[] themeItems = (ThemeItem[]) msg.obj;
            FacebookCoverAdapter adapter = new FacebookCoverAdapter(tab.getContext(), tab.getServerType(), themeItems);
            adapter.setListener(tab);
            tab.setAdapterKeepScroll(tab.getCommonListView(), adapter);
        }
    }
}
