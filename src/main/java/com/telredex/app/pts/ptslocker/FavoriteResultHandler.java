/*
 * Builds the favorites grid adapter from a ThemeItem[] carried in a message and installs it on the
 * owner's common grid.
 */
package com.telredex.app.pts.ptslocker;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class FavoriteResultHandler extends Handler {

	final TabContentLockerFavorite owner;

	FavoriteResultHandler(TabContentLockerFavorite owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a ThemeItem[] or null. Null leaves the grid as it is, and any other type
		// makes this cast throw ClassCastException.
		ThemeItem[] items = (ThemeItem[]) msg.obj;
		if (items != null) {
			ThemeAdapter  adapter = new ThemeAdapter(owner.getContext(), owner.getServerType(), items, owner.getFavoriteList());
			adapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
			adapter.setListener(owner);
			// "ptslocker" gets 140-pixel thumbs and any other server type gets 110.
			if ("ptslocker".equals(owner.getServerType())) {
				adapter.setThumbHeight(140);
			} else {
				adapter.setThumbHeight(110);
			}
			owner.setAdapterKeepScroll(owner.getCommonGridView(), adapter);
		}
	}
}
