/*
 * Rebuilds the category tab's grid from search results, with the thumbnail height taken from
 * whichever category view is selected.
 */
package com.telredex.app.pts.ptslocker;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

import java.util.Iterator;

class CategorySearchHandler extends Handler {

	final TabContentLockerCategory owner;

	CategorySearchHandler(TabContentLockerCategory owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops anything that is not a non-null ThemeItem[], and drops results that arrive while
		// the owner is not showing a grid.
		if (msg.obj == null || !(msg.obj instanceof ThemeItem[])) return;

		if (!(owner.getCurrentContentView() instanceof GridView)) return;

		Object content = msg.obj;
		ThemeItem[] items = (ThemeItem[]) content;
		ThemeAdapter adp = new ThemeAdapter(owner.getContext(), owner.getServerType(), items, owner.getFavoriteList());

		// index counts the views before the first selected one in owner.categoryViews. Only a
		// selected first view yields 0 and gets 140. A later selection, or none at all, gets 110.
		int index = 0;
		for (Iterator iter = owner.categoryViews.iterator(); iter.hasNext();) {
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
