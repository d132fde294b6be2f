/*
 * Runs on its Looper's thread and swaps the category tab's list contents by payload type. A
 * CategoryItem array installs a category adapter, stores it in tab.selectedCategory and clears
 * needsRefresh. A ThemeItem array installs a theme adapter without storing it and sets
 * needsRefresh, so the flag records which kind of adapter was applied last. Both paths go through
 * setAdapterKeepScroll to keep the scroll position.
 */
package com.telredex.app.pts.cover;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.FacebookCoverAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

class CategoryMessageHandler extends Handler {
    final TabContentFacebookCoverCategory tab;

    CategoryMessageHandler(TabContentFacebookCoverCategory tab) {
        this.tab = tab;
    }

    @Override
    public void handleMessage(Message message) {
        // Payloads of any other type, and a null payload, match neither branch and leave the list
        // unchanged.
        if (message.obj instanceof CategoryItem[]) {
            CategoryItem[] categoryItems = (CategoryItem[]) message.obj;
            if(categoryItems != null) {
                tab.selectedCategory = new CategoryAdapter(tab.getContext(), categoryItems, tab.categoryId);
                tab.selectedCategory.setListener(tab);
                tab.setAdapterKeepScroll(tab.getCommonListView(), tab.selectedCategory);
                tab.needsRefresh = false;
            }
        } else if(message.obj instanceof ThemeItem[]) {
            ThemeItem[] themeItems = (ThemeItem[]) message.obj;
            if(themeItems != null) {
                FacebookCoverAdapter adapter = new FacebookCoverAdapter(tab.getContext(), tab.getServerType(), themeItems);
                adapter.setListener(tab);
                tab.setAdapterKeepScroll(tab.getCommonListView(), adapter);
                tab.needsRefresh = true;
            }
        }
    }
}
