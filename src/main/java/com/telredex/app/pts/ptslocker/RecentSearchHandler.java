/*
 * Rebuilds the recent tab's grid from keyword search results, sized for whichever tab view in
 * owner.tabViews2 is selected.
 */
package com.telredex.app.pts.ptslocker;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

import java.util.Iterator;

class RecentSearchHandler extends Handler {

	final TabContentLockerRecent owner;

	RecentSearchHandler(TabContentLockerRecent owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ignores a null or non-ThemeItem[] obj, and ignores results when the owner no longer
		// shows a grid.
		if (msg.obj == null || !(msg.obj instanceof ThemeItem[])) return;

		if (!(owner.getCurrentContentView() instanceof GridView)) return;

		Object obj = msg.obj;
		ThemeItem[] items = (ThemeItem[]) obj;
		ThemeAdapter adp = new ThemeAdapter(owner.getContext(), owner.getServerType(), items, owner.getFavoriteList());
		// tabViews2 holds locker then icon. With locker selected index stays 0 and gets 140. With
		// icon selected index becomes 1, and with nothing selected it becomes 2; both get 110.
		int index = 0;
		for (Iterator iter = owner.tabViews2.iterator(); iter.hasNext();) {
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
