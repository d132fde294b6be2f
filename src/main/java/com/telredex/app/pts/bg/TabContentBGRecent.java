/*
 * Background recent tab with a two-column grid. Request results go to RecentTabHandler, which is
 * built with this tab. Reloading reshows recentAdapter, if it is set, after refreshing its
 * selected ids from the favorite list.
 */
package com.telredex.app.pts.bg;

import android.content.Context;
import android.os.Handler;
import android.widget.GridView;

import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.commontheme.TabContentRecent;

public class TabContentBGRecent extends TabContentRecent {
	private Handler resultHandler = new RecentTabHandler(this);
	ThemeAdapter recentAdapter;

	public TabContentBGRecent(Context context, String source) {
		super(context, source);
		// Reports the source as a stats event once per tab construction.
		StatsReporter.sendServerEvent("id_recent", source);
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
		// Before recentAdapter is set, reloading does nothing.
		if (recentAdapter != null) {
			recentAdapter.setSelectedIds(getFavoriteList());
			setAdapterKeepScroll(getCommonGridView(), recentAdapter);
		}
	}
}
