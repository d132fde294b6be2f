/*
 * Builds the favorites grid from a loaded ThemeItem array and installs it while keeping the scroll
 * position.
 */
package com.telredex.app.pts.iconstyle;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class FavoriteHandler extends Handler {

    final TabContentIconStyleFavorite favorite;

    FavoriteHandler(TabContentIconStyleFavorite theme) {
        super();
        favorite = theme;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast expects a ThemeItem array; a null object leaves the grid as it was.
        ThemeItem[] favorites = (ThemeItem[]) msg.obj;
        if (favorites != null) {
            ThemeAdapter gridAdapter = new ThemeAdapter(favorite.getContext(),
                    favorite.getServerType(), favorites,
                    favorite.getFavoriteList());
            gridAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
            gridAdapter.setListener(favorite);

            // Thumbnail height follows the server type at the moment the result arrives: 110 for
            // icon style, 50 otherwise.
            if ("pts_iconstyle".equals(favorite.getServerType())) {
                gridAdapter.setThumbHeight(110);
            } else {
                gridAdapter.setThumbHeight(50);
            }

            favorite.setAdapterKeepScroll(favorite.getCommonGridView(), gridAdapter);
        }
    }

}
