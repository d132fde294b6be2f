/*
 * Rebuilds the popular tab's grid from search results, with the thumbnail height taken from
 * whichever view in owner.popViews is selected.
 */
package com.telredex.app.pts.ptslocker;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

import java.util.Iterator;

class PopSearchHandler extends Handler {

	final TabContentLockerPop owner;

	PopSearchHandler(TabContentLockerPop owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ignores anything that is not a non-null ThemeItem[], and ignores results that arrive
		// once the owner is no longer showing a grid.
		if (msg.obj == null || !(msg.obj instanceof ThemeItem[])) return;

		if (!(owner.getCurrentContentView() instanceof GridView)) return;

		Object obj = msg.obj;
		ThemeItem[] items = (ThemeItem[]) obj;
		ThemeAdapter adp = new ThemeAdapter(owner.getContext(), owner.getServerType(), items, owner.getFavoriteList());
		// index counts the views before the first selected one. So 0 means the first view is
		// selected and gets 140. Any later selection, or none, leaves index at 1 or more and gets
		// 110.
		int index = 0;
		for (Iterator iter = owner.popViews.iterator(); iter.hasNext();) {
			if (((View) iter.next()).isSelected()) break;
			index++;
		}
		if (index == 0) {
			adp.setThumbHeight(140);
		} else {
			adp.setThumbHeight(110);
		}
		adp.setListener(owner);
		owner.setAdapterKeepScroll(owner.getCommonGridView(), adp);
	}
}
