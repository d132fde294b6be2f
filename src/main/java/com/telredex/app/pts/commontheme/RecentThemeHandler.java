/*
 * Turns loaded themes for the recent tab into a new ThemeAdapter and stores it as the owner's
 * contentAdapter. The adapter marks the owner's favorites, uses the owner as its listener and is
 * set on the grid view; a null result changes nothing.
 */
package com.telredex.app.pts.commontheme;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class RecentThemeHandler extends Handler {
    RecentThemeHandler(TabContentRecent owner) {
        this.owner = owner;
    }

    final TabContentRecent owner;

    @Override
    public void handleMessage(Message msg) {
        ThemeItem[] items = (ThemeItem[]) msg.obj;
        if (items != null) {
            this.owner.contentAdapter = new ThemeAdapter(this.owner.getContext(), this.owner.getServerType(), items, this.owner.getFavoriteList());
            this.owner.contentAdapter.setListener(this.owner);
            this.owner.setAdapterKeepScroll(owner.getCommonGridView(), this.owner.contentAdapter);
        }
    }
}
