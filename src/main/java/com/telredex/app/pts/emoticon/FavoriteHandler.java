/*
 * Turns a ThemeItem array posted in a Message into a ThemeAdapter for the favorites tab's grid,
 * marked against the tab's favorite list, and swaps it in while keeping the scroll position.
 */
package com.telredex.app.pts.emoticon;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class FavoriteHandler extends Handler {

    final TabContentEmoticonFavorite tabContent;


    FavoriteHandler(TabContentEmoticonFavorite tabContent) {

        super();

        this.tabContent = tabContent;
    }

    public void handleMessage(Message msg) {
        ThemeItem[] list = (ThemeItem[]) msg.obj;

        // A null obj leaves the current grid untouched.
        if (list != null ) {
            ThemeAdapter adapter = new ThemeAdapter(tabContent.getContext(), tabContent.getServerType(), list, tabContent.getFavoriteList());
            adapter.setThumbHeight(95);

            adapter.setListener(tabContent);

            tabContent.setAdapterKeepScroll(tabContent.getCommonGridView(), adapter);
        }
    }

}
