/*
 * Shows search results for the category tab by turning a ThemeItem array into a grid adapter. This
 * happens only while the grid is the current content view, so results that arrive after the user
 * went back to the category list are not applied.
 */
package com.telredex.app.pts.iconstyle;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

import java.util.Iterator;

class CategorySearchHandler extends Handler {

    final TabContentIconStyleCategory category;

    CategorySearchHandler(TabContentIconStyleCategory theme) {
        super();
        category = theme;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == null)
            return;

        if ((msg.obj instanceof ThemeItem[])
                && (category.getCurrentContentView() instanceof GridView)) {
            ThemeItem works[] = (ThemeItem[]) msg.obj;
            ThemeAdapter gridAdapter = new ThemeAdapter(category.getContext(), category.getServerType(), works,
                    category.getFavoriteList());

            // Index of the first selected style view. Icon selected gives 0 and a thumbnail height
            // of 110; frame selected gives 1, and no selection gives 2, both of which get 50.
            int activeViewIdnex = 0;
            Iterator it = category.styleViews.iterator();
            do {
                if (!it.hasNext())
                    break;
                View v = (View) it.next();
                if (v.isSelected())
                    break;
                activeViewIdnex++;
            } while (true);
            if (activeViewIdnex == 0) {
                gridAdapter.setThumbHeight(110);
            } else {
                gridAdapter.setThumbHeight(50);
            }

            gridAdapter.setListener(category);
            category.setAdapterKeepScroll(category.getCommonGridView(), gridAdapter);
        }
    }

}
