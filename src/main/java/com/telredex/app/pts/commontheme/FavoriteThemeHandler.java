/*
 * Shows loaded themes on the favorites tab. A non-null ThemeItem array is wrapped in a new
 * ThemeAdapter built with the owner's server type and favorites list, with the owner as its
 * listener, and set on the grid view.
 */
package com.telredex.app.pts.commontheme;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class FavoriteThemeHandler extends Handler {
    FavoriteThemeHandler(TabContentFavorite owner) {
        this.owner = owner;
    }

    final TabContentFavorite owner;

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a ThemeItem array or null; a null result leaves the grid as it was.
        ThemeItem[] items = (ThemeItem[]) msg.obj;
        if (items != null) {
            ThemeAdapter adapter = new ThemeAdapter(this.owner.getContext(), this.owner.getServerType(), items, this.owner.getFavoriteList());
            adapter.setListener(this.owner);
            this.owner.setAdapterKeepScroll(owner.getCommonGridView(), adapter);
        }
    }
}
