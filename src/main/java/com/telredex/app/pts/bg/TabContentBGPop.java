/*
 * Background popular tab with a two-column grid. PopResultHandler stores each result in
 * popAdapter. Reloading the tab reuses that adapter and refreshes which items are selected from
 * the current favorite list, instead of requesting again.
 */
package com.telredex.app.pts.bg;

import android.content.Context;
import android.os.Handler;
import android.widget.GridView;

import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.commontheme.TabContentPop;

public class TabContentBGPop extends TabContentPop {
	private Handler resultHandler = new PopResultHandler(this);
	ThemeAdapter popAdapter;

	public TabContentBGPop(Context context, String source) {
		super(context, source);
		// Reports the source as a stats event once per tab construction.
		StatsReporter.sendServerEvent("id_pop", source);
	}

	@Override
	public GridView getCommonGridView() {
		GridView gridView = super.getCommonGridView();
		gridView.setNumColumns(2);
		return gridView;
	}

	@Override
	public Handler getRequestResultHandler() {
		return resultHandler;
	}

	@Override
	public void loadTabContent(String args) {
		// Before the first result arrives there is no adapter, and reloading does nothing.
		if (popAdapter != null) {
			popAdapter.setSelectedIds(getFavoriteList());
			setAdapterKeepScroll(getCommonGridView(), popAdapter);
		}
	}
}
