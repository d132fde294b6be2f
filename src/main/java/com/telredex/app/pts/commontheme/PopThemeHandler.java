/*
 * Turns loaded themes for the pop tab into a new ThemeAdapter and stores it as the owner's
 * resultAdapter. The adapter marks the owner's favorites, uses the owner as its listener and is
 * set on the grid view.
 */
package com.telredex.app.pts.commontheme;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class PopThemeHandler extends Handler {
    PopThemeHandler(TabContentPop owner) {
        this.owner = owner;
    }

    final TabContentPop owner;

    @Override
    public void handleMessage(Message msg) {
        ThemeItem[] items = (ThemeItem[]) msg.obj;
        // A null result keeps the previous resultAdapter and grid contents.
        if (items != null) {
            this.owner.resultAdapter = new ThemeAdapter(this.owner.getContext(), this.owner.getServerType(), items, this.owner.getFavoriteList());
            this.owner.resultAdapter.setListener(this.owner);
            this.owner.setAdapterKeepScroll(owner.getCommonGridView(), this.owner.resultAdapter);
        }
    }
}
