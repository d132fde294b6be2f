/*
 * Turns a finished request for the category tab into adapters on the handler's thread. A
 * CategoryItem array becomes a list adapter cached on the tab, and a ThemeItem array becomes a
 * grid adapter. Each is installed with setAdapterKeepScroll, and any other message object is
 * ignored.
 */
package com.telredex.app.pts.iconstyle;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

class CategoryHandler extends Handler {

    final TabContentIconStyleCategory category;

    CategoryHandler(TabContentIconStyleCategory pop) {
        super();
        category = pop;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof CategoryItem[]) {
            CategoryItem categoryList[] = (CategoryItem[]) msg.obj;
            if (categoryList != null) {
                // Cached on the tab so handleBack and loadTabContent can show this list again
                // without a new category_list request.
                category.categoryAdapter = new CategoryAdapter(
                        category.getContext(), categoryList, category.categoryId);
                category.categoryAdapter.setListener(category);
                category.setAdapterKeepScroll(category.getCommonListView(), category.categoryAdapter);
            }
        } else if (msg.obj instanceof ThemeItem[]) {
            ThemeItem works[] = (ThemeItem[]) msg.obj;
            if (works != null) {
                ThemeAdapter gridAdapter = new ThemeAdapter(category.getContext(), category.getServerType(), works,
                        category.getFavoriteList());
                gridAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
                gridAdapter.setListener(category);

                // Icon style gets 110-high thumbnails and any other server type gets 50, the same
                // heights getCommonGridView applies for 1 and 4 columns.
                if ("pts_iconstyle".equals(category.getServerType())) {
                    gridAdapter.setThumbHeight(110);
                } else {
                    gridAdapter.setThumbHeight(50);
                }

                category.setAdapterKeepScroll(category.getCommonGridView(), gridAdapter);
            }
        }
    }

}
