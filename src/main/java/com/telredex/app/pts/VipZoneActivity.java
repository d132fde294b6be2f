/*
 * Two-tab screen: a VIP zone with a banner, VIP status and a theme grid per category, and a coupon
 * tab that lists coupon themes. Tab views are built by createTabContent and then filled by
 * asynchronous requests whose handlers update them. Tapping a thumbnail adds a detail fragment
 * over the hidden tab content. backStack mirrors the fragment tags so that onBackPressed can
 * remove the top one. Favorites live in a local database, keyed by serverType and theme id.
 */
package com.telredex.app.pts;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.adapter.ThemeActionListener;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.app.pts.view.BannerView;
import com.telredex.app.pts.view.ExpandGridView;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

public class VipZoneActivity extends FragmentActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener, TabHost.TabContentFactory, ThemeActionListener {

	/**
	 * Holds the tags of the fragments added by showFragment, newest on top; onBackPressed pops
	 * from it and finishes the activity once it is empty.
	 */
	private Stack backStack = new Stack();
	private ThemeFragment currentFragment;
	/**
	 * Static, so it keeps counting across activity instances; appended to the class name, it gives
	 * each fragment a distinct tag.
	 */
	private static int fragmentCounter = 0;

	private TabHost tabHost;
	private TextView kakaotalkView;
	private TextView wallpaperView;
	private TextView dodolLauncherView;
	private TextView keyboardView;

	private Button downloadAppsButton;
	
	/**
	 * Null until the VIP zone tab content is created, which is why refreshVipInfo and the
	 * lifecycle methods check it first.
	 */
	BannerView bannerView = null;
	Handler handler = new VipAdListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);

		setContentView(R.layout.activity_vipzone);
		com.analytics.sdk.AnalyticsSession.logEvent("Runned VipZone");
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must be called before adding tabs when the TabHost is found with findViewById
		// instead of being hosted by a TabActivity.
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);
		{ // Tab 1
			TabHost.TabSpec tabSpec = tabHost.newTabSpec("vip_zone");
			View tabIndicator = inflater.inflate(R.layout.tab_indicator,
					null);
			((TextView) tabIndicator.findViewById(R.id.text))
					.setText(R.string.tab_vipzone);
			tabSpec.setIndicator(tabIndicator);
			// The view comes from this activity's createTabContent, which receives the tag
			// vip_zone.
			tabSpec.setContent(this);
			tabHost.addTab(tabSpec);
		}
		{ // Tab 2
			View tabIndicator = inflater.inflate(R.layout.tab_indicator, null);
			((TextView) tabIndicator.findViewById(R.id.text))
					.setText(R.string.tab_coupon);
			TabHost.TabSpec tabSpec = tabHost.newTabSpec("coupon");
			tabSpec.setIndicator(tabIndicator);
			tabSpec.setContent(this);
			tabHost.addTab(tabSpec);
		}

		// Posted so that the runnable runs after the tab host has been attached and laid out.
		tabHost.post(new VipZoneIdleRunnable(this));
	}

	public void showFragment(Class fragmentClass, Bundle args) {
		try {
			// The counter starts at 0 and increments after use, so the third fragment shown gets
			// its class name followed by 2.
			String fragmentTag = fragmentClass.getName() + fragmentCounter++;

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			if (currentFragment != null) {
				// The previous fragment is hidden, not removed, so it keeps its state while the
				// new one covers it.
				transaction.hide(currentFragment);
			}

			// newInstance needs a public no-argument constructor and a ThemeFragment subclass. On
			// any failure the error is printed and nothing is shown, though the counter has
			// already advanced.
			currentFragment = (ThemeFragment) fragmentClass
					.newInstance();
			currentFragment.setArguments(args);

			transaction.add(R.id.fragment_content, currentFragment, fragmentTag);
			// Each fragment also gets its own FragmentManager back stack entry, which
			// super.onBackPressed later pops.
			transaction.addToBackStack(null);
			transaction.commit();

			// Pushed only after commit, so a failed creation leaves backStack unchanged.
			backStack.push(fragmentTag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void selectTab(int i) {
		tabHost.setCurrentTab(i);
	}

	@Override
	public void onBackPressed() {
		// Back first returns to the VIP zone tab, then lets the current fragment consume the
		// event, and only after that pops a fragment.
		if (tabHost.getCurrentTab() != 0) {
			tabHost.setCurrentTab(0);
		} else if (currentFragment != null && currentFragment.shouldHandleBack()) {
			return;
		} else {
			try {
				final FragmentManager supportFragmentManager = getSupportFragmentManager();
				final FragmentTransaction transaction = supportFragmentManager
						.beginTransaction();

				final ThemeFragment fragment = (ThemeFragment) supportFragmentManager
						.findFragmentByTag((String) backStack.pop());

				transaction.remove(fragment);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
				transaction.commit();

				// Shows the tab content again that onThumbClicked hid.
				findViewById(android.R.id.tabcontent)
						.setVisibility(View.VISIBLE);
				
				refreshVipInfo();
			} catch (EmptyStackException e) {
				finish();
				return;
			}
			// Then pops the back stack entry that showFragment added.
			super.onBackPressed();
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Outside VIP service time, any tab other than vip_zone is refused: the host jumps back to
		// tab 0 and a toast explains why. The jump calls this listener again with vip_zone, which
		// passes the check, so it does not loop.
		if (!("vip_zone".equals(tabId)) && !VipHelper.isVipServiceTime(this)) {
			tabHost.setCurrentTab(0);
			Toast.makeText(this, R.string.only_vip_memberzone,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View createTabContent(String tag) {
		// Any other tag, such as coupon, builds the coupon tab.
		if ("vip_zone".equals(tag)) {
			return createVipZoneTab();
		} else {
			return createCouponTab();
		}
	}

	

	@Override
	protected void onResume() {
		// Refreshes only while the VIP tab is current; bannerView may still be null here, and
		// refreshVipInfo allows for that.
		if (tabHost.getCurrentTab() == 0) {
			refreshVipInfo();
			if (bannerView != null)
				bannerView.setBannerImageScroll(false);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (bannerView != null)
			bannerView.setBannerImageScroll(false);
		super.onPause();
	}

	final void loadVipData() {
		new VipZoneDownloadTask(this).execute(new Void[] { null });
	}

	/**
	 * Does nothing until createVipZoneTab has built bannerView. After that it requests the coupon
	 * count, sets the status title and time text, and labels the button according to whether VIP
	 * service time is active.
	 */
	final void refreshVipInfo() {
		if (bannerView != null) {
			VipHelper.requestCouponCount(this, 0,
					new CouponCountHandler(this));

			TextView dateTitle = (TextView) bannerView
					.findViewById(R.id.date_title);
			if (!VipHelper.isVipServiceTime(this)) {
				dateTitle.setText(R.string.not_vip_service_time);
			} else {
				dateTitle.setText(R.string.vip_service_time);
			}
			TextView dateText = (TextView) bannerView
					.findViewById(R.id.dateText);
			dateText.setText(VipHelper.getVipTimeString(this));
			
			if(VipHelper.isVipServiceTime(this)){
				downloadAppsButton.setText(R.string.get_vip_time);
			}else{
				downloadAppsButton.setText(R.string.join_vip_time);
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// Tab VipZone

	private View createVipZoneTab() {
		// bannerView is assigned first because loadThemeList and refreshVipInfo below both read
		// it.
		bannerView = new BannerView(this);
		FontHelper.applyFontToView(bannerView, FontHelper.typeface);
		VipHelper.requestBannerListList(this, 0, new BannerHandler(
				this));

		downloadAppsButton = (Button) bannerView.findViewById(R.id.download_apps);
		downloadAppsButton.setOnClickListener(new AdListRequestListener(this));

		ProgressBar progress = (ProgressBar) bannerView
				.findViewById(R.id.progress);
		// Hidden here, but loadThemeList just below makes it visible again while the list loads.
		progress.setVisibility(View.GONE);

		kakaotalkView = (TextView) bannerView.findViewById(R.id.kakaotalk);
		wallpaperView = (TextView) bannerView.findViewById(R.id.wallpaper);
		dodolLauncherView = (TextView) bannerView
				.findViewById(R.id.dodol_launcher);
		keyboardView = (TextView) bannerView.findViewById(R.id.keyboard);

		wallpaperView.setOnClickListener(this);
		kakaotalkView.setOnClickListener(this);
		dodolLauncherView.setOnClickListener(this);
		keyboardView.setOnClickListener(this);

		// Starts with the first category view selected and its kt30 list loading.
		updateTabSelection(R.id.kakaotalk);

		loadThemeList("kt30");
		refreshVipInfo();

		return bannerView;
	}

	private View createCouponTab() {
		View view;
		{
			view = LayoutInflater.from(this).inflate(
					R.layout.coupon_theme_layout, null);
			FontHelper.applyFontToView(view, FontHelper.typeface);
			ProgressBar progress = (ProgressBar) view
					.findViewById(R.id.progress);
			GridView grid = (GridView) view.findViewById(R.id.grid);
			// The grid starts hidden and the progress bar keeps its inflated state;
			// CouponThemeHandler gets both to update when the response arrives.
			grid.setVisibility(View.GONE);
			Request request = new Request("coupon_theme");
			request.params.put("req", "item_list_recent_hot");
			Request.request(this, request, 0, new CouponThemeHandler(this, progress, grid));
		}
		return view;
	}
	
	/**
	 * Returns the favorites of one serverType in ascending themeId order, with each row turned
	 * into a value by ThemeIdCursorParser.
	 */
	public ArrayList loadFavorites(String serverType) {
		FavoriteStore store = new FavoriteStore(this, "themesFavorite.db");
		return (ArrayList) (store.queryValue(
				"SELECT * FROM favorite WHERE serverType=? ORDER BY themeId ASC",
				new ThemeIdCursorParser(this), serverType));
	}

	private void addFavorite(int id, String serverType) {
		FavoriteStore store = new FavoriteStore(this, "themesFavorite.db");
		store.insertRow("favorite", serverType, id);
	}

	private void removeFavorite(int id, String serverType) {
		FavoriteStore store = new FavoriteStore(this, "themesFavorite.db");
		store.deleteRow("favorite", serverType, id);
	}


	@Override
	public void onFavoriteChanged(ThemeItem item, boolean favorited) {
		// Adds or deletes the row for this serverType and id so that the favorite table matches
		// the new state.
		if (favorited) {
			addFavorite(item.id, item.serverType);
		} else {
			removeFavorite(item.id, item.serverType);
		}
	}
	

	@Override
	public void onThumbClicked(String serverType, ThemeItem item) {
		// putInt unboxes item.id, so a null id would throw; a network warning toast is shown
		// instead.
		if (item.id == null) {
			Toast.makeText(this, R.string.network_unstable,
					Toast.LENGTH_SHORT).show();
		} else {
			Bundle args = new Bundle();
			args.putString("serverType", serverType);
			args.putInt("themeId", item.id);
			args.putBoolean("hideDownload", true);
			args.putBoolean("vipmode", true);
			// bg items open the image detail fragment, and every other serverType opens the common
			// theme detail.
			if (serverType.equals("bg")) {
				showFragment(
						com.telredex.app.pts.bg.BGImageDetailFragment.class,
						args);
			} else {
				showFragment(
						com.telredex.app.pts.commontheme.CommonThemesDetailFragment.class,
						args);
			}

			// Tab content stays hidden while a detail fragment is shown, and onBackPressed makes
			// it visible again.
			findViewById(android.R.id.tabcontent)
					.setVisibility(View.GONE);
		}
	}


	private void loadThemeList(String serverType) {
		ProgressBar progress = (ProgressBar) bannerView
				.findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);

		final ExpandGridView grid = (ExpandGridView) bannerView
				.findViewById(R.id.grid);
		grid.setVisibility(View.GONE);

		// Wallpapers use 2 columns and every other category uses 3.
		if (serverType.equals("bg")) {
			grid.setNumColumns(2);
		} else {
			grid.setNumColumns(3);
		}
		// Setting the same layout params again makes the grid request a new layout after the
		// column change.
		grid.setLayoutParams((RelativeLayout.LayoutParams) grid
				.getLayoutParams());

		final Request request = new Request(serverType);
		request.params.put("req", "item_list_recent_vip");
		// ThemeListHandler receives the response for this serverType, together with the progress
		// bar and grid it should update.
		Request.request(this, request, 0, new ThemeListHandler(this, progress, grid, serverType));
	}

	// ////////////////////////////////////////////////////////////////////////
	// UI

	private void updateTabSelection(int selectedId) {
		// All four views are cleared before one is selected, so at most one is selected; an id
		// that matches no case leaves none selected.
		wallpaperView.setSelected(false);
		kakaotalkView.setSelected(false);
		dodolLauncherView.setSelected(false);
		keyboardView.setSelected(false);

		switch (selectedId) {
		case R.id.kakaotalk:
			kakaotalkView.setSelected(true);
			break;
		case R.id.wallpaper:
			wallpaperView.setSelected(true);
			break;
		case R.id.dodol_launcher:
			dodolLauncherView.setSelected(true);
			break;
		case R.id.keyboard:
			keyboardView.setSelected(true);
		}
	}

	@Override
	public void onClick(View view) {
		// Selection is updated before loading starts; the first case repeats the same update, with
		// the same result.
		updateTabSelection(view.getId());

		switch (view.getId()) {
		case R.id.kakaotalk:
			loadThemeList("kt30");
			updateTabSelection(view.getId());
			break;
		case R.id.wallpaper:
			loadThemeList("bg");
			break;
		case R.id.dodol_launcher:
			loadThemeList("dodol_launcher");
			break;
		case R.id.keyboard:
			loadThemeList("ptskeyboard");
			break;
		}
	}
}
