/*
 * Category tab content that switches between two layouts. One is a category list loaded by a
 * "category_list" request; the other is a grid of one category's items, filtered by recent or pop.
 * setupView opens the category named by the fragment's "categoryId" argument when that value
 * parses as an integer, and the list otherwise. CategoryMessageHandler receives the request
 * results. Clicking a category opens its items. Going back from the items grid, or from a running
 * load, returns to the list and reuses contentAdapter when it is set.
 */
package com.telredex.app.pts.commontheme;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.CategoryClickListener;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.Request;

public class TabContentCategory extends AbstractThemeListView implements CategoryClickListener {

	private Context context;
	CategoryAdapter contentAdapter;
	String tabId;
	private Handler requestHandler = new CategoryMessageHandler(this);

	public TabContentCategory(Context context, String tabId) {
		super(context, tabId);
		this.context = context;
		this.tabId = tabId;
	}

	public Handler getRequestResultHandler() {
		return requestHandler;
	}

	@Override
	public void setupView(Context context) {
		Bundle categoryExtras = getFragment().getArguments();
		boolean showCategory = false;
		if (categoryExtras != null) {
			String categoryId = categoryExtras.getString("categoryId");
			if (categoryId != null) {
				try {
					CategoryItem item = new CategoryItem();
					// Integer.valueOf throws NumberFormatException for a non-numeric id such as
					// "abc". That exception is caught below, so the list is shown instead.
					item.id = Integer.valueOf(categoryId);
					showCategoryItems(item);
					showCategory = true;
				} catch (Exception e) {
					showCategory = false;
				}
			}
		}
		if (!showCategory) {
			showList(null);
		}
	}

	/**
	 * Rebuilds this view from the list layout on every call. With a null adapter it requests the
	 * category list from the server; otherwise it hands the given adapter to setAdapterKeepScroll
	 * with the shared list view.
	 */
	public void showList(CategoryAdapter contentAdapter) {
		removeAllViews();
		LayoutInflater.from(context).inflate(R.layout.theme_content_templete_category, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);

		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		if (contentAdapter == null) {
			Request request = new Request(getServerType());
			request.params.put("req", "category_list");
			startLoading(request, getRequestResultHandler());
		} else {
			setAdapterKeepScroll(getCommonListView(), contentAdapter);
		}
	}

	/**
	 * Rebuilds this view with the inner layout and shows the shared grid. It wires the recent and
	 * pop views to one CategoryFilterClickListener for this category; the direct onClick call at
	 * the end runs the first load.
	 */
	public void showCategoryItems(CategoryItem category) {
		removeAllViews();
		LayoutInflater.from(context).inflate(R.layout.theme_content_templete_category_inner, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		(findViewById(R.id.search)).setOnClickListener(new ReloadClickListener(this));
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonGridView());

		View recent = findViewById(R.id.recent);
		View pop = findViewById(R.id.pop);
		View.OnClickListener clickListener = new CategoryFilterClickListener(this, category, recent, pop);
		recent.setOnClickListener(clickListener);
		pop.setOnClickListener(clickListener);

		// selected recent
		clickListener.onClick(recent);
	}

	@Override
	public void loadTabContent(String tabId) {
		// A load already running (the first list, or a category opened by "categoryId") is left
		// to finish.
		if (isLoading()) {
			return;
		}
		// When an adapter is cached, a stats event with this tab id is sent. Then the list is
		// shown again, from the cached adapter if there is one.
		if (contentAdapter != null) {
			saveCategoryId(this.tabId);
		}
		showList(contentAdapter);
	}

	@Override
	public void onCategoryClick(CategoryItem category) {
		showCategoryItems(category);
	}

	@Override
	public boolean handleBack() {
		if (getCurrentContentView() instanceof GridView || isLoading()) {
			cancelLoading();
			showList(contentAdapter);
			return true;
		} else {
			return false;
		}
	}

	public void saveCategoryId(String tabId) {
		StatsReporter.sendServerEvent("id_category", tabId);
	}
}
