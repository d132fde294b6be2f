/*
 * Favorites tab for lockers with the same two selector views as the category tab, icon then frame.
 * The index of the first selected view chooses the server type, ptslocker for 0 and pts_lockericon
 * otherwise, and the grid layout, 3 columns with thumb height 140 or 1 column with 110. setupView
 * inflates the layout, keeps the previous selection index, binds the selectors and then loads
 * favorites. Clicking a selector reloads the favorites for the new selection.
 */
package com.telredex.app.pts.ptslocker;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.commontheme.TabContentFavorite;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.network.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentLockerFavorite extends TabContentFavorite implements
		View.OnClickListener {

	/**
	 * Selector views in index order, with the icon view at index 0.
	 */
	private ArrayList favoriteViews = new ArrayList();

	public TabContentLockerFavorite(Context context, String title) {
		super(context, title);
	}

	@Override
	public void setupView(Context context) {
		LayoutInflater.from(getContext()).inflate(
				R.layout.theme_content_locker_category, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);

		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonListView());

		// The selected index is read before clearing, so a repeated setupView keeps the chosen
		// type, while a first call selects index 0.
		int checkedIdx = 0;
		if (!favoriteViews.isEmpty()) {
			int i = 0;
			for (Iterator itor = favoriteViews.iterator(); itor.hasNext();) {
				View v = (View) itor.next();
				if (v.isSelected())
					break;
				++i;
			}
			checkedIdx = i;
		}
		favoriteViews.clear();
		favoriteViews.add(findViewById(R.id.icon));
		favoriteViews.add(findViewById(R.id.frame));
		((View) favoriteViews.get(checkedIdx)).setSelected(true);

		for (Iterator itor = favoriteViews.iterator(); itor.hasNext();)
			((View) itor.next()).setOnClickListener(this);

		loadFavorites();
	}

	@Override
	public GridView getCommonGridView() {
		GridView gridView = super.getCommonGridView();

		int checkedIdx = 0;
		Iterator itor = favoriteViews.iterator();
		while (itor.hasNext()) {
			View v = (View) itor.next();
			if (v.isSelected())
				break;
			++checkedIdx;
		}

		// Example: a selected frame view gives index 1, so the grid gets one column and thumb
		// height 110.
		if (checkedIdx == 0) {
			gridView.setNumColumns(3);
			BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
			if (adapter != null && adapter instanceof ThemeAdapter) {
				((ThemeAdapter) adapter).setThumbHeight(140);
			}
		} else {
			gridView.setNumColumns(1);
			BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
			if (adapter != null && adapter instanceof ThemeAdapter) {
				((ThemeAdapter) adapter).setThumbHeight(110);
			}
		}

		return gridView;
	}

	private Handler favoriteResultHandler = new FavoriteResultHandler(this);

	@Override
	public Handler getRequestResultHandler() {
		return favoriteResultHandler;
	}

	@Override
	public String getServerType() {
		int checkedIdx = 0;
		Iterator itor = favoriteViews.iterator();
		while (itor.hasNext()) {
			View v = (View) itor.next();
			if (v.isSelected())
				break;
			++checkedIdx;
		}

		if (checkedIdx == 0) {
			return "ptslocker";
		} else {
			return "pts_lockericon";
		}
	}

	@Override
	public String getServerUrl() {
		return UrlUtils.serverUrl(getServerType());
	}

	@Override
	public void onClick(View view) {
		for (Iterator itor = favoriteViews.iterator(); itor.hasNext();) {
			((View) itor.next()).setSelected(false);
		}
		// Every selector is cleared first, so only the clicked one is selected when favorites
		// reload.
		view.setSelected(true);

		loadFavorites();
	}

}
