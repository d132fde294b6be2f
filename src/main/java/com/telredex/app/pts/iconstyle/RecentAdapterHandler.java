/*
 * Builds a ThemeAdapter from a ThemeItem array reply and stores it in recent.gridAdapter. The
 * adapter uses fit-center thumbnails and reports clicks to the recent view, which shows it in its
 * grid.
 */
package com.telredex.app.pts.iconstyle;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class RecentAdapterHandler extends Handler {
	final TabContentIconStyleRecent recent;
	RecentAdapterHandler(TabContentIconStyleRecent r) {
		this.recent = r;
	}
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a ThemeItem array or null. A null reply leaves the grid and gridAdapter
		// unchanged.
		ThemeItem[] items = (ThemeItem[]) msg.obj;
		if (items != null) {
			recent.gridAdapter = new ThemeAdapter(recent.getContext(), recent.getServerType(),
					items, recent.getFavoriteList());
			recent.gridAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
			recent.gridAdapter.setListener(recent);
			recent.setAdapterKeepScroll(recent.getCommonGridView(), recent.gridAdapter);
		}
	}
}
