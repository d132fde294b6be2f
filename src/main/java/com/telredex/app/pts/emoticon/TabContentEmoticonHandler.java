/*
 * Handles two kinds of Message for the emoticon tab, told apart by the runtime type of obj: a
 * CategoryItem array fills the category list without counts and selects its first category through
 * onCategoryClick, and a ThemeItem array becomes the tab's ThemeAdapter on its grid, with the
 * scroll position kept. Any other obj is ignored.
 */
package com.telredex.app.pts.emoticon;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

class TabContentEmoticonHandler extends Handler {

    final TabContentEmoticon tabContent;


    TabContentEmoticonHandler(TabContentEmoticon tabContent){

        super();

        this.tabContent = tabContent;
    }

    public void handleMessage(Message msg) {
        if (msg.obj instanceof CategoryItem[]) {
            CategoryItem[] list = (CategoryItem[]) msg.obj;

            if (list != null ) {
                CategoryAdapter adapter = new CategoryAdapter(tabContent.getContext(), list, tabContent.selectedCategory);
                adapter.setShowCounts(false);
                adapter.setListener(tabContent);
                tabContent.categoryList.setAdapter(adapter);

                // With an empty category list no category is selected, so onCategoryClick is not
                // called.
                if ( list.length != 0) {
                    tabContent.onCategoryClick(list[0]);
                }
            }
        } else if (msg.obj instanceof ThemeItem[]) {
            final ThemeItem[] list = (ThemeItem[]) msg.obj;

            if (list != null) {
                tabContent.adapter = new ThemeAdapter(tabContent.getContext(), tabContent.getServerType(), list, tabContent.getFavoriteList());

                tabContent.adapter.setListener(tabContent);
                tabContent.adapter.setThumbHeight(55);
                // Ribbon size is 20 dp converted to pixels and truncated; at density 1.5 that is
                // 30 px, at 2.75 it is 55.
                tabContent.adapter.setRibbonSize((int) (20 * tabContent.getContext().getResources().getDisplayMetrics().density));
                tabContent.setAdapterKeepScroll(tabContent.getCommonGridView(), tabContent.adapter);
            }
        }
    }

}
