/*
 * Drives the bell-store tab through RingtoneUtils.loadList with a category code: 0 and 1 for the
 * menu's "A" and "B" rows, 2 with a row's own code as keyword, 3 for a search keyword and 4 for
 * the purchase list. setupView must run first, since it builds the menu list that loadTabContent
 * and handleBack show. Track lists go into the shared common list view.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.RingMenuAdapter;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.media.ImageLoader;

/**
 * Bell-store tabs: "tab_tag_bellsori" shows the store's category menu, then a category's tracks
 * or a search result; "tab_tag_archive" shows the tracks this phone has bought.
 */
public class TabContentBellsori extends AbstractThemeListView implements AdapterView.OnItemClickListener {
	private ListView menuList;
	private String currentTab;

	public TabContentBellsori(Context context, String serverType) {
		super(context, serverType);
	}

	@Override
	public void setupView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.theme_content_templete_category, this);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		// Built here but shown only by loadTabContent or handleBack, so the menu survives switches
		// to a track list.
		menuList = new ListView(context);
		menuList.setAdapter(new RingMenuAdapter(context, RingMenuAdapter.TYPE_BELLSTORE));
		menuList.setOnItemClickListener(this);
	}

	@Override
	public void loadTabContent(String tab) {
		// Kept for handleBack, which only steps back to the menu in the store tab.
		currentTab = tab;
		if ("tab_tag_archive".equals(tab)) {
			showTracks(4, null);
		} else {
			showContentView(menuList);
		}
	}

	private void showTracks(int category, String keyword) {
		// Switches to the common list first; loadList then fills that same view.
		showContentView(getCommonListView());
		RingtoneUtils.loadList(category, keyword, getContext(), getCommonListView(), ImageLoader.getInstance(getContext()));
	}

	/** Menu rows follow R.array.bellstore_category; their codes are in R.array.bellstore_category_code. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: a row whose code is "pop" (not A, B or search) loads category 2 with "pop" as
		// its keyword.
		String code = getResources().getStringArray(R.array.bellstore_category_code)[position];
		if ("A".equals(code)) {
			showTracks(0, null);
		} else if ("B".equals(code)) {
			showTracks(1, null);
		} else if ("search".equals(code)) {
			showSearchDialog();
		} else {
			showTracks(2, code);
		}
	}

	@Override
	public void search(String keyword) {
		showTracks(3, keyword);
	}

	@Override
	public boolean handleBack() {
		// In the store tab a track list goes back to the menu.
		if (!"tab_tag_archive".equals(currentTab) && getCurrentContentView() != menuList) {
			showContentView(menuList);
			return true;
		}
		return super.handleBack();
	}
}
