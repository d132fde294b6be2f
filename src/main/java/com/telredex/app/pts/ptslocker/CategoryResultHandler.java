/*
 * Turns a loaded result message into the category tab's adapter. The array type in msg.obj picks
 * the view: a CategoryItem[] becomes the category list and a ThemeItem[] becomes the theme grid.
 */
package com.telredex.app.pts.ptslocker;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

class CategoryResultHandler extends Handler {

	final TabContentLockerCategory owner;

	CategoryResultHandler(TabContentLockerCategory owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof CategoryItem[]) {
			CategoryItem[] items = (CategoryItem[]) msg.obj;
			if (items != null) {
				// The list adapter is kept in owner.categoryData and gets the owner's title. Any
				// obj that is neither array type, null included, is ignored.
				owner.categoryData = new CategoryAdapter(owner.getContext(), items, owner.contentTitle);
				owner.categoryData.setListener(owner);
				owner.setAdapterKeepScroll(owner.getCommonListView(), owner.categoryData);
			}
		} else if (msg.obj instanceof ThemeItem[]) {
			ThemeItem[] items = (ThemeItem[]) msg.obj;
			if (items != null) {
				ThemeAdapter  adapter = new ThemeAdapter(owner.getContext(), owner.getServerType(), items, owner.getFavoriteList());
				adapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
				adapter.setListener(owner);
				// Thumb height follows the server type: 140 for "ptslocker" and 110 for any other
				// value.
				if ("ptslocker".equals(owner.getServerType())) {
					adapter.setThumbHeight(140);
				} else {
					adapter.setThumbHeight(110);
				}
				owner.setAdapterKeepScroll(owner.getCommonGridView(), adapter);
			}
		}
	}
}
