/*
 * Turns a ThemeItem array from a message into a ThemeAdapter for the favorite tab's grid, with
 * thumbnail height 100, the tab's favorite list and the tab as listener, keeping the scroll
 * position. A null array leaves the grid as it is.
 */
package com.telredex.app.pts.bg;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class FavoriteResultHandler extends Handler {
	final TabContentBGFavorite favorite;

	FavoriteResultHandler(TabContentBGFavorite favorite) {
		this.favorite = favorite;
	}

	@Override
	public void handleMessage(Message msg) {
		ThemeItem[] info = (ThemeItem[]) msg.obj;
		if (info != null) {
			ThemeAdapter adapter = new ThemeAdapter(favorite.getContext(), favorite.getServerType(), info, favorite.getFavoriteList());
			adapter.setThumbHeight(100);
			adapter.setListener(favorite);
			favorite.setAdapterKeepScroll(favorite.getCommonGridView(), adapter);
		}
	}
}
