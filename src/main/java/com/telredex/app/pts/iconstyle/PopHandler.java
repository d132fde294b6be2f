/*
 * Builds the popular-items grid adapter from a loaded ThemeItem array and installs it while
 * keeping the scroll position.
 */
package com.telredex.app.pts.iconstyle;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class PopHandler extends Handler {

    final TabContentIconStylePop pop;

    PopHandler(TabContentIconStylePop theme) {
        super();
        pop = theme;
    }

    @Override
    public void handleMessage(Message msg) {
        ThemeItem works[] = (ThemeItem[]) msg.obj;
        if (works != null) {
            // Stored on the tab before getCommonGridView runs, so that call sets the thumbnail
            // height of this new adapter for the selected style.
            pop.gridAdapter = new ThemeAdapter(pop.getContext(), pop.getServerType(), works,
                    pop.getFavoriteList());
            pop.gridAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pop.gridAdapter.setListener(pop);
            pop.setAdapterKeepScroll(pop.getCommonGridView(), pop.gridAdapter);
        }
    }
}
