/*
 * Recent-themes tab content whose hot, kong and vip views act as a single-choice filter, each
 * mapped to a request command. A click marks only that view selected and sends its request;
 * RecentThemeHandler receives the results. setupView starts with hot selected and loaded.
 * Constructing the view sends an "id_recent" event. Showing the tab again rebinds contentAdapter
 * with fresh favorite ids.
 */
package com.telredex.app.pts.commontheme;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentRecent extends AbstractThemeListView implements View.OnClickListener {

	ThemeAdapter contentAdapter;
	/**
	 * Holds the three filter views in the order hot, kong, vip. onClick clears the selection on
	 * each of them before selecting the clicked one.
	 */
	private ArrayList tabViews = new ArrayList();
	private Handler requestHandler = new RecentThemeHandler(this);

	public TabContentRecent(Context context, String tabId) {
		super(context, tabId);
		saveRecentId(tabId);
	}

	public Handler getRequestResultHandler() {
		return requestHandler;
	}

	@Override
	public void setupView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.theme_content_templete_recent, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		(findViewById(R.id.search)).setOnClickListener(new RecentReloadClickListener(this));
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonGridView());

		// click events
		View hot = findViewById(R.id.hot);
		hot.setSelected(true);
		tabViews.add(hot);
		tabViews.add(findViewById(R.id.kong));
		tabViews.add(findViewById(R.id.vip));
		for (Iterator item = tabViews.iterator(); item.hasNext();) {
			View view = (View) item.next();
			view.setOnClickListener(this);
		}

		// loading
		Request request = new Request(getServerType());
		request.params.put("req", "item_list_recent_hot");
		startLoading(request, getRequestResultHandler());
	}

	@Override
	public void onClick(View selected) {
		Iterator tabIter = tabViews.iterator();
		while (tabIter.hasNext()) {
			View item = (View) tabIter.next();
			item.setSelected(false);
		}
		selected.setSelected(true);

		// A click from a view with any other id falls back to the hot list.
		String requestCommand = "item_list_recent_hot";
		switch (selected.getId()) {
		case R.id.hot:
			requestCommand = "item_list_recent_hot";
			break;
		case R.id.kong:
			requestCommand = "item_list_recent_pay";
			break;
		case R.id.vip:
			requestCommand = "item_list_recent_vip";
			break;
		}
		Request request = new Request(getServerType());
		request.params.put("req", requestCommand);
		startLoading(request, getRequestResultHandler());
	}

	@Override
	public void loadTabContent(String tabId) {
		// Does nothing until contentAdapter is set. Then it updates the adapter's selected ids
		// from the favorites before rebinding it to the shared grid.
		if (contentAdapter != null) {
			contentAdapter.setSelectedIds(getFavoriteList());
			setAdapterKeepScroll(getCommonGridView(), contentAdapter);
		}
	}

	public void saveRecentId(String tabId) {
		StatsReporter.sendServerEvent("id_recent", tabId);
	}
}
