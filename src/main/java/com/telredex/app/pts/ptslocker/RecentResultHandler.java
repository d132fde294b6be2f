/*
 * Builds the recent tab's theme grid adapter from a loaded ThemeItem[] and installs it on the
 * owner's common grid.
 */
package com.telredex.app.pts.ptslocker;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class RecentResultHandler extends Handler {

	final TabContentLockerRecent owner;

	RecentResultHandler(TabContentLockerRecent owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		ThemeItem[] items = (ThemeItem[]) msg.obj;
		if (items != null) {
			// Storing the adapter in owner.themeAdapter lets the owner later refresh favorites and
			// thumb height on it. A null obj changes nothing, and any other type makes the cast
			// throw.
			owner.themeAdapter = new ThemeAdapter(owner.getContext(), owner.getServerType(), items, owner.getFavoriteList());
			owner.themeAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
			owner.themeAdapter.setListener(owner);
			owner.setAdapterKeepScroll(owner.getCommonGridView(), owner.themeAdapter);
		}
	}
}
