/*
 * Applies loaded results on the owner tab by checking the type of msg.obj. A CategoryItem array
 * becomes a new CategoryAdapter, stored as the owner's contentAdapter and put on the list view. A
 * ThemeItem array becomes a ThemeAdapter that marks the owner's favorites and goes on the grid
 * view. Any other object, including null, leaves both views as they are.
 */
package com.telredex.app.pts.commontheme;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

class CategoryMessageHandler extends Handler {
    CategoryMessageHandler(TabContentCategory owner) {
        this.owner = owner;
    }

    final TabContentCategory owner;

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof CategoryItem[]) {
            CategoryItem[] items = (CategoryItem[]) msg.obj;
            if (items != null) {
                owner.contentAdapter = new CategoryAdapter(owner.getContext(), items, owner.tabId);
                owner.contentAdapter.setListener(owner);
                owner.setAdapterKeepScroll(owner.getCommonListView(), owner.contentAdapter);
            }
        } else if (msg.obj instanceof ThemeItem[]) {
            ThemeItem[] items = (ThemeItem[]) msg.obj;
            if (items != null) {
                // This adapter is kept only locally, so the owner's contentAdapter still refers to
                // the last category adapter after a theme load.
                ThemeAdapter adapter = new ThemeAdapter(owner.getContext(), owner.getServerType(), items, owner.getFavoriteList());
                adapter.setListener(owner);
                owner.setAdapterKeepScroll(owner.getCommonGridView(), adapter);
            }
        }
    }
}
