/*
 * Installs a ThemeAdapter built from a loaded ThemeItem[] on the popular tab's common grid.
 */
package com.telredex.app.pts.ptslocker;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class PopResultHandler extends Handler {

	final TabContentLockerPop owner;

	PopResultHandler(TabContentLockerPop owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		ThemeItem[] items = (ThemeItem[]) msg.obj;
		if (items != null) {
			// The adapter is kept in owner.listAdapter for later reuse. A null obj leaves the
			// current adapter in place, and a non-ThemeItem[] obj makes the cast above throw.
			owner.listAdapter = new ThemeAdapter(owner.getContext(), owner.getServerType(), items, owner.getFavoriteList());
			owner.listAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
			owner.listAdapter.setListener(owner);
			owner.setAdapterKeepScroll(owner.getCommonGridView(), owner.listAdapter);
		}
	}
}
