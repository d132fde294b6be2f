/*
 * Default list handler. When a message carries a ThemeItem array and the grid is the current
 * content, it builds a ThemeAdapter marked with the saved favorites and installs it with scroll
 * keeping. Any other message is ignored.
 */
package com.telredex.app.pts.commontheme;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class ThemeListHandler extends Handler {

	final AbstractThemeListView owner;

	ThemeListHandler(AbstractThemeListView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null && msg.obj instanceof ThemeItem[] && owner.currentContentView instanceof GridView) {
			ThemeAdapter contentAdapter = new ThemeAdapter(this.owner.getContext(), this.owner.getServerType(), (ThemeItem[]) msg.obj, this.owner.getFavoriteList());
			// The list view becomes the adapter's listener, so favorite toggles and thumbnail taps
			// return to it.
			contentAdapter.setListener(this.owner);
			this.owner.setAdapterKeepScroll(this.owner.getCommonGridView(), contentAdapter);
		}
	}
}
