/*
 * Hosts a tab host whose tabs are read from JSON in the "tabHolder" argument. Each tab's content
 * view is built by reflection from the class name in its TabInfo, and all of them share the one
 * grid view and one list view made here. The tab host calls createTabContent for a tab's content,
 * which caches it in tabContents so that onTabChanged can tell that view to load. A back press
 * goes to the current content view first. An activity result with request and result code 100
 * reloads the favorite tab while it is showing.
 */
package com.telredex.app.pts.commontheme;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telredex.app.pts.R;
import com.telredex.app.pts.ThemeFragment;
import com.telredex.app.pts.media.DrawableUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class CommonThemesTab extends ThemeFragment implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {
	/**
	 * Maps a tab id to the AbstractThemeListView built for it. A tab whose view failed to build
	 * has no entry, so onTabChanged and handleResult skip it.
	 */
	private HashMap tabContents = new HashMap();
	TabHost tabHost;
	private TabInfo[] tabs;
	private GridView gridView;
	private ListView listView;
	private DisplayMetrics metrics;
	private String serverType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		metrics = getActivity().getResources().getDisplayMetrics();
		View root = inflater.inflate(R.layout.common_themes_tab2, null);
		tabHost = (TabHost) root.findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);

		// These views must exist before any tab is added. Adding the first tab selects it, and the
		// tab host then calls createTabContent, which passes these views on.
		createListView();
		createGridView();

		Bundle args = getArguments();
		// getArguments must not be null here. serverType is read before the tabs are added,
		// because createTabContent passes it to each content view's constructor.
		serverType = args.getString("serverType");
		tabs = (new Gson()).fromJson(args.getString("tabHolder"), TabInfo[].class);
		for (TabInfo info : tabs) {
			TabHost.TabSpec spec = tabHost.newTabSpec(info.tabId).setIndicator(createTabIndicator(info.textRes, info.iconRes, info.iconSize))
					.setContent(this);
			tabHost.addTab(spec);
		}

		// The position is stored as a string index into the tabs array; for example, "2" selects
		// the third tab. A non-numeric value makes parseInt throw NumberFormatException.
		String tabPosition = args.getString("tabPosition");
		if (tabPosition != null) {
			tabHost.setCurrentTab(Integer.parseInt(tabPosition));
		}

		return root;
	}

	/**
	 * Builds a tab indicator: a frame holding a centered text view with the label in bold and the
	 * icon drawn above the text. The icon, the background and the text colour each come from a
	 * DrawableUtils state helper built from three resources.
	 */
	private View createTabIndicator(int tabLabelRid, int iconRid, int iconSize) {
		android.support.v4.app.FragmentActivity context = getActivity();
		FrameLayout indicator = new FrameLayout(context);
		TextView tv = new TextView(context);

		Drawable iconDrawable = DrawableUtils.createStateDrawable(context, iconRid, iconSize, iconSize);
		tv.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);

		Drawable tabBgDrawable = DrawableUtils.createStateDrawable(context, R.drawable.shape_transparent, R.drawable.shape_transparent,
				R.drawable.btn_menu_sel);
		tv.setBackgroundDrawable(tabBgDrawable);

		ColorStateList colors = DrawableUtils.createColorStateList(context, R.color.pts_default_text_black, R.color.pts_default_text_black,
				R.color.pts_default_text_white);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(colors);
		tv.setText(tabLabelRid);
		String sourceString = getActivity().getString(tabLabelRid);
		SpannableString boldString = new SpannableString(sourceString);
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		boldString.setSpan(boldSpan, 0, sourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(boldString);
		tv.setTextSize(12);
		// The minimum width is 60 dp; at a density of 2.0 that is 120 px.
		tv.setMinWidth((int) (60 * metrics.density));
		tv.setTextAppearance(context, R.style.PTSDefaultText);
		// Density is cast to int before it is multiplied, so a density of 1.5 gives 4 * 1 = 4 px
		// of padding on each side, not 6.
		float pxSize = getResources().getDisplayMetrics().density;
		tv.setPadding(4 * (int) pxSize, 0, 4 * (int) pxSize, 0);

		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		indicator.addView(tv, lp);

		return indicator;
	}

	@Override
	public View createTabContent(String tag) {
		AbstractThemeListView contentView = null;
		for (TabInfo ti : tabs) {
			if (tag.equals(ti.tabId)) {
				try {
					Class<?> contentClass = Class.forName(ti.className);
					Constructor<?>[] constructors = contentClass.getConstructors();
					contentView = (AbstractThemeListView) constructors[0].newInstance(getActivity(), serverType);
					contentView.setFragment(this);
					contentView.setCommonGridView(gridView);
					contentView.setCommonListView(listView);
					contentView.setupView(getActivity());
					contentView.setOnThemeTabChangeListener(new ThemeTabSwitcher(this));
					tabContents.put(tag, contentView);
					break;
				} catch (Exception e) {
				}
			}
		}
		return contentView == null ? new View(getActivity()) : contentView;
	}

	@Override
	public void onTabChanged(String tabId) {
		// A tab with no cached content, because it failed or has not been created yet, is ignored.
		AbstractThemeListView atclv = (AbstractThemeListView) tabContents.get(tabId);
		if (atclv != null) {
			atclv.loadTabContent(tabId);
		}
	}

	private void createListView() {
		listView = new ListView(getActivity());

		listView.setDivider(getResources().getDrawable(R.drawable.shape_transparent));
		// The divider is 1.5 dp; after truncation that is 3 px at density 2.0 and 1 px at density
		// 1.0.
		listView.setDividerHeight((int) (1.5F * metrics.density));
		listView.setSelector(getResources().getDrawable(R.drawable.shape_transparent));
		// A cache colour hint of 0 (transparent) stops the list from drawing an opaque background
		// while it scrolls.
		listView.setCacheColorHint(0);
	}

	private void createGridView() {
		gridView = new GridView(getActivity());

		gridView.setVerticalSpacing((int) (5 * metrics.density));
		gridView.setHorizontalSpacing((int) (3 * metrics.density));
		// Three columns, with 5 dp vertical and 3 dp horizontal spacing, each truncated to whole
		// pixels.
		gridView.setNumColumns(3);
		gridView.setSelector(getResources().getDrawable(R.drawable.shape_transparent));
		gridView.setCacheColorHint(0);
	}

	@Override
	public boolean shouldHandleBack() {
		// Returns true when the current tab's content view consumes the back press through
		// handleBack. Otherwise it defers to ThemeFragment's own decision.
		View view = tabHost.getCurrentView();
		if (view instanceof AbstractThemeListView) {
			if (!((AbstractThemeListView) view).handleBack()) {
				return super.shouldHandleBack();
			}
		} else {
			return super.shouldHandleBack();
		}
		return true;
	}

	@Override
	public void handleResult(int requestCode, int resultCode, Bundle data) {
		super.handleResult(requestCode, resultCode, data);
		Log.d("tag", "resultCode " + resultCode);

		// requestCode and resultCode 100 refresh the favorite tab when it is the current one
		if (requestCode == 100 && resultCode == 100 && tabs[tabHost.getCurrentTab()].tabId.equals("TAB_TAG_FAVORITE")) {
			// The current tab position is used as an index into tabs, which relies on the tabs
			// having been added in the same order as the TabInfo array.
			AbstractThemeListView atclv = (AbstractThemeListView) tabContents.get(tabs[tabHost.getCurrentTab()].tabId);
			if (atclv != null) {
				atclv.loadTabContent(tabs[tabHost.getCurrentTab()].tabId);
			}
		}
	}
}
