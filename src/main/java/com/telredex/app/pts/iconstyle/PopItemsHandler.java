/*
 * Turns a server reply holding a ThemeItem array into a ThemeAdapter for TabContentIconStylePop.
 * It sets thumbnail height from the position of the first selected style view, and shows the
 * adapter only while the current content view is a GridView.
 */
package com.telredex.app.pts.iconstyle;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

import java.util.Iterator;

class PopItemsHandler extends Handler {
	final TabContentIconStylePop pop;
	PopItemsHandler(TabContentIconStylePop p) {
		this.pop = p;
	}
	@Override
	public void handleMessage(Message msg) {
		// Replies of any other type, and content views other than a GridView, are ignored.
		if (msg.obj != null && msg.obj instanceof ThemeItem[]) {
			View contentView = pop.getCurrentContentView();
			if (contentView instanceof GridView) {
				ThemeItem[] items = (ThemeItem[]) msg.obj;
				ThemeAdapter adapter = new ThemeAdapter(pop.getContext(), pop.getServerType(), items, pop.getFavoriteList());
				// sel counts the style views before the first selected one. With the second view
				// selected, sel is 1, so the height is 50. If the first view is selected, or the
				// list is empty, sel is 0 and the height is 110.
				int sel = 0;
				for (Iterator iterator = pop.styleViews.iterator(); iterator.hasNext();) {
					View v = (View) iterator.next();
					if (v.isSelected())
						break;
					sel++;
				}
				if (sel == 0)
					adapter.setThumbHeight(110);
				else
					adapter.setThumbHeight(50);
				adapter.setListener(pop);
				pop.setAdapterKeepScroll(pop.getCommonGridView(), adapter);
			}	
		}
	}
}
