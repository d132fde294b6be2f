/*
 * Turns a ThemeItem array reply into a ThemeAdapter for TabContentIconStyleRecent and sizes the
 * thumbnails by which style view is selected. The adapter is shown only when the current content
 * view is a GridView. Unlike RecentAdapterHandler, it does not store the adapter in gridAdapter.
 */
package com.telredex.app.pts.iconstyle;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

import java.util.Iterator;

class RecentSelectionHandler extends Handler {
	final TabContentIconStyleRecent recent;
	RecentSelectionHandler(TabContentIconStyleRecent r) {
		this.recent = r;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null && msg.obj instanceof ThemeItem[]) {
			View contentView = recent.getCurrentContentView();
			if (contentView instanceof GridView) {
				ThemeItem[] items = (ThemeItem[]) msg.obj;
				ThemeAdapter adapter = new ThemeAdapter(recent.getContext(), recent.getServerType(), items, recent.getFavoriteList());
				
				// sel is the index of the first selected style view. For example, with the third
				// view selected sel is 2 and the height is 50. With the first selected, or an
				// empty list, the height is 110.
				int sel = 0;
				for (Iterator iterator = recent.styleViews.iterator(); iterator.hasNext();) {
					View v = (View) iterator.next();
					if (v.isSelected())
						break;
					sel++;
				}
				if (sel == 0)
					adapter.setThumbHeight(110);
				else
					adapter.setThumbHeight(50);
				adapter.setListener(recent);
				recent.setAdapterKeepScroll(recent.getCommonGridView(), adapter);
			}	
		}
	}
}
