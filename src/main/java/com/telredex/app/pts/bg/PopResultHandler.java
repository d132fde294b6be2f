/*
 * Builds a ThemeAdapter from a ThemeItem array with thumbnail height 100 and stores it in the
 * tab's popAdapter before showing it in the grid. The tab reuses that field when it is reloaded,
 * so no new request is needed. A null array changes nothing.
 */
package com.telredex.app.pts.bg;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.ThemeItem;

class PopResultHandler extends Handler {
	final TabContentBGPop pop;

	PopResultHandler(TabContentBGPop pop) {
		this.pop = pop;
	}

	@Override
	public void handleMessage(Message msg) {
		ThemeItem[] info = (ThemeItem[]) msg.obj;
		if (info != null) {
			pop.popAdapter = new ThemeAdapter(pop.getContext(), pop.getServerType(), info, pop.getFavoriteList());
			pop.popAdapter.setThumbHeight(100);
			pop.popAdapter.setListener(pop);
			pop.setAdapterKeepScroll(pop.getCommonGridView(), pop.popAdapter);
		}
	}
}
