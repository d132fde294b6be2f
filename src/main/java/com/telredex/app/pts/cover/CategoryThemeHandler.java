/*
 * Replaces the category tab's list adapter with a theme adapter built from a ThemeItem array
 * message, keeping the scroll position. Unlike CategoryMessageHandler, it neither stores the
 * adapter in the tab nor changes needsRefresh.
 */
package com.telredex.app.pts.cover;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.FacebookCoverAdapter;
import com.telredex.packet.pts.ThemeItem;

class CategoryThemeHandler extends Handler {
    final TabContentFacebookCoverCategory tab;

    CategoryThemeHandler(final TabContentFacebookCoverCategory tab) {
        this.tab = tab;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != msg.obj && msg.obj instanceof ThemeItem[]) {
            ThemeItem[] themeItems = (ThemeItem[]) msg.obj;
            FacebookCoverAdapter adapter = new FacebookCoverAdapter(tab.getContext(), tab.getServerType(), themeItems);
            adapter.setListener(tab);
            tab.setAdapterKeepScroll(tab.getCommonListView(), adapter);
        }
    }
}
