/*
 * Main-thread handler for the theme tab that accepts two kinds of result in msg.obj. A
 * CategoryItem array rebuilds the category list adapter, using the tab's current categoryId. A
 * ThemeItem array rebuilds the theme grid adapter with the favorites list. Any other object,
 * including null, fails both instanceof tests and is ignored.
 */
package com.telredex.app.pts.bg;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

class ThemeTabHandler extends Handler {
    final TabContentBGTheme theme;

    ThemeTabHandler(TabContentBGTheme theme0) {
        this.theme = theme0;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof CategoryItem[]) {
            CategoryItem[] result = (CategoryItem[]) msg.obj;
            if (result != null) {
                // The new category adapter is stored on the tab, replacing the previous one.
                this.theme.categoryAdapter = new CategoryAdapter(theme.getContext(), result, this.theme.categoryId);
                this.theme.categoryAdapter.setListener(this.theme);
                this.theme.setAdapterKeepScroll(theme.getCommonListView(), this.theme.categoryAdapter);
            }
        } else if (msg.obj instanceof ThemeItem[]) {
            ThemeItem[] result = (ThemeItem[]) msg.obj;
            if (result != null) {
                // Unlike the category adapter, the theme adapter is not stored on the tab; it only
                // reaches the grid view.
                ThemeAdapter themeAdapter = new ThemeAdapter(theme.getContext(), theme.getServerType(), result, theme.getFavoriteList());
                themeAdapter.setListener(theme);
                theme.setAdapterKeepScroll(theme.getCommonGridView(), themeAdapter);
            }
        }
    }
}
