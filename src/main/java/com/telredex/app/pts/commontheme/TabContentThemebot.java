/*
 * Theme tab content that reuses the category items layout, with its recent and pop filters handled
 * by ThemebotFilterClickListener. setupView triggers the recent filter at once to load the first
 * list, and ThemebotHandler is created for the request results. Every time the tab is shown it
 * sends an "id_theme" stats event. Once contentAdapter is set, it also rebinds that adapter to the
 * shared grid.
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

public class TabContentThemebot extends AbstractThemeListView {
	ThemeAdapter contentAdapter;
	Handler requestHandler = new ThemebotHandler(this);
	private String tabId;
	private Context context;

	public TabContentThemebot(Context context, String tabId) {
		super(context, tabId);
		this.tabId = tabId;
	}

	@Override
	public void setupView(Context context) {
		// The context is only stored here, so it stays null until setupView runs.
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.theme_content_templete_category_inner, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		(findViewById(R.id.search)).setOnClickListener(new ThemebotReloadClickListener(this));
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		View recent = findViewById(R.id.recent);
		View pop = findViewById(R.id.pop);

		showContentView(getCommonGridView());

		View.OnClickListener clickListener = new ThemebotFilterClickListener(this, recent, pop);
		recent.setOnClickListener(clickListener);
		pop.setOnClickListener(clickListener);

		// selected recent
		clickListener.onClick(recent);
	}

	@Override
	public void loadTabContent(String tabId) {
		saveThemeId(this.tabId);
		if (contentAdapter != null) {
			setAdapterKeepScroll(getCommonGridView(), contentAdapter);
		}
	}

	public void saveThemeId(String tabId) {
		StatsReporter.sendServerEvent("id_theme", tabId);
	}
}
