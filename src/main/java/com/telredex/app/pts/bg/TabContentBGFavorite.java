/*
 * Background favorites tab with a two-column grid. Request results go to FavoriteResultHandler.
 * The tab reports stats events when it is loaded and when a category id is saved.
 */
package com.telredex.app.pts.bg;

import android.content.Context;
import android.os.Handler;
import android.widget.GridView;

import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.commontheme.TabContentFavorite;

public class TabContentBGFavorite extends TabContentFavorite {
	private Handler resultHandler = new FavoriteResultHandler(this);
	private String sourceId;

	public TabContentBGFavorite(Context context, String sourceId) {
		super(context, sourceId);
		this.sourceId = sourceId;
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
		// Does not call the parent's loadTabContent; it only reports the source id.
		StatsReporter.sendServerEvent("id_favorite", sourceId);
	}

	@Override
	public void saveCategoryId(String categoryId) {
		// Does not call the parent's saveCategoryId; the id is only sent as a stats event.
		StatsReporter.sendServerEvent("id_category", categoryId);
	}
}
