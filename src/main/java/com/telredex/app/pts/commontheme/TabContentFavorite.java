/*
 * Favorites tab content. It reads this server type's favorite ids from a local database, newest
 * first, and requests their summary info from the server; FavoriteThemeHandler receives the
 * result. Every time the tab is shown it reloads the favorites and sends an "id_category" stats
 * event.
 */
package com.telredex.app.pts.commontheme;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;

public class TabContentFavorite extends AbstractThemeListView {

	private Handler requestHandler = new FavoriteThemeHandler(this);
	private String tabId;

	public TabContentFavorite(Context context, String tabId) {
		super(context, tabId);
		this.tabId = tabId;
	}

	public Handler getRequestResultHandler() {
		return requestHandler;
	}

	@Override
	public void setupView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.theme_content_templete_favorite, this);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonGridView());
		loadFavorites();
	}

	protected void loadFavorites() {
		ArrayList<Integer> favoriteIds = getFavoriteListDesc();
		// With no stored favorites, or a null result, no request is sent and the grid is given a
		// null adapter instead.
		if (favoriteIds != null && !favoriteIds.isEmpty()) {
			Request request = new Request(getServerType());
			request.params.put("req", "item_list_simple_info");
			final Gson gson = new Gson();
			// The ids are sent as a JSON array string; for example, ids 7 and 3 become "[7,3]".
			request.params.put("ids", gson.toJson(favoriteIds.toArray(new Integer[favoriteIds.size()])));
			startLoading(request, getRequestResultHandler());
		} else {
			setAdapterKeepScroll(getCommonGridView(), null);
		}
	}

	public ArrayList<Integer> getFavoriteListDesc() {
		FavoriteStore store = new FavoriteStore(getContext(), "themesFavorite.db");
		// Rows come ordered by _id descending, so the most recently inserted favorite is first.
		// The cast assumes FavoriteIdListReader yields an ArrayList of Integer.
		return (ArrayList<Integer>) store.queryValue("SELECT * FROM favorite WHERE serverType=? ORDER BY _id DESC", new FavoriteIdListReader(this), getServerType());
	}

	@Override
	public void loadTabContent(String tabId) {
		showContentView(getCommonGridView());
		loadFavorites();
		saveCategoryId(this.tabId);
	}

	public void saveCategoryId(String tabId) {
		StatsReporter.sendServerEvent("id_category", tabId);
	}
}
