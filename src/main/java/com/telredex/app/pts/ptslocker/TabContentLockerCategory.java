/*
 * Category tab for lockers: a category list whose two selector views, icon then frame, set the
 * server type for every request. The index of the first selected view maps 0 to ptslocker and any
 * other index to pts_lockericon. The same index gives the grid 3 columns with thumb height 140, or
 * 1 column with 110. showList rebuilds the layout, carries the selected index over to the new
 * views, and then either reuses the given adapter or requests category_list through the result
 * handler. Back leaves a grid or a pending load and returns to the cached category list.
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
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.commontheme.TabContentCategory;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentLockerCategory extends TabContentCategory implements
		View.OnClickListener {

	String contentTitle;

	/**
	 * Cached category list that handleBack and loadTabContent show again without sending a new
	 * request.
	 */
	CategoryAdapter categoryData;

	/**
	 * The two selector views in the order icon, frame; their position in this list, not their id,
	 * decides the server type.
	 */
	ArrayList categoryViews = new ArrayList();

	private Handler resultHandler = new CategoryResultHandler(this);

	protected Handler searchHandler = new CategorySearchHandler(this);

	public TabContentLockerCategory(Context context, String title) {
		super(context, title);

		this.contentTitle = title;
	}

	@Override
	public Handler getRequestResultHandler() {
		return resultHandler;
	}

	@Override
	public boolean handleBack() {
		// Back is consumed only while loading or while a grid is shown; returning false on the
		// list leaves the event to the caller.
		View v = getCurrentContentView();
		if (isLoading() || v instanceof GridView) {
			cancelLoading();
			showList(categoryData);
			return true;
		}
		return false;
	}

	@Override
	public void showList(CategoryAdapter adapter) {

		removeAllViews();
		LayoutInflater.from(getContext()).inflate(
				R.layout.theme_content_locker_category, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);

		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonListView());

		int checkedIdx = 0;
		// The index is read from the old views before clear, because the inflate above has
		// replaced them; with no previous views it stays 0 and the first view is selected.
		if (!categoryViews.isEmpty()) {
			int i = 0;
			for (Iterator itor = categoryViews.iterator(); itor.hasNext();) {
				View v = (View) itor.next();
				if (v.isSelected())
					break;
				++i;
			}
			checkedIdx = i;
		}
		categoryViews.clear();
		categoryViews.add(findViewById(R.id.icon));
		categoryViews.add(findViewById(R.id.frame));
		((View) categoryViews.get(checkedIdx)).setSelected(true);

		// bind listener to category buttons
		for (Iterator itor = categoryViews.iterator(); itor.hasNext();)
			((View) itor.next()).setOnClickListener(this);

		// A null adapter means no cached categories, so a category_list request is sent for the
		// selected server type.
		if (adapter == null) {
			Request request = new Request(getServerType());
			request.params.put("req", "category_list");
			startLoading(request, getRequestResultHandler());
		} else {
			setAdapterKeepScroll(getCommonListView(), adapter);
		}
	}

	@Override
	public GridView getCommonGridView() {
		GridView gridView = super.getCommonGridView();

		int checkedIdx = 0;
		Iterator itor = categoryViews.iterator();
		while (itor.hasNext()) {
			View v = (View) itor.next();
			if (v.isSelected())
				break;
			++checkedIdx;
		}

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

	@Override
	public String getServerType() {
		// Example: a selected icon view gives 0 and ptslocker, a selected frame view gives 1 and
		// pts_lockericon, and an empty list also gives 0.
		int checkedIdx = 0;
		Iterator itor = categoryViews.iterator();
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
	public void search(String keyword) {
		// Search runs only while a grid is current and uses the selected server type.
		if (getCurrentContentView() instanceof GridView) {
			Request packet = new Request(getServerType());
			packet.params.put("req", "search_item");
			packet.params.put("keyword", keyword);
			startLoading(packet, searchHandler);
		}
	}

	@Override
	public void loadTabContent(String selectedId) {
		// selectedId is ignored; without cached categories nothing is shown.
		if (categoryData != null)
			showList(categoryData);
	}

	@Override
	public void onClick(View view) {
		for (Iterator itor = categoryViews.iterator(); itor.hasNext();) {
			((View) itor.next()).setSelected(false);
		}
		// The selection must change before the request is built, because getServerType reads it to
		// choose the server type.
		view.setSelected(true);

		Request request = new Request(getServerType());
		request.params.put("req", "category_list");
		startLoading(request, getRequestResultHandler());
	}

}
