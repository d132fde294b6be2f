/*
 * Runs the steps of one ad campaign as a row of tabs, one per ad type letter, plus a final
 * point-collection tab. The campaign info arrives as a parcelable extra, and its ads are fetched
 * on a background AdListLoader thread that is given this activity and a progress dialog; setupTabs
 * then builds the tabs from the ads field. Tabs unlock in order: at first only tab 0 and the tabs
 * after already-shown ads are enabled, and each completed ad is either reported through
 * AdShownReporter or moves on to the next tab. The selected tab's view is paused and resumed with
 * the activity, and every tab view is released on destroy.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.ad.view.AdBaseView;
import com.telredex.app.ad.view.AdDownloadView;
import com.telredex.app.ad.view.AdGetPointView;
import com.telredex.app.ad.view.AdImageView;
import com.telredex.app.ad.view.AdSignInView;
import com.telredex.app.ad.view.OnAdCompletedListener;
import com.telredex.app.ad.view.SurveyAdView;
import com.telredex.app.ad.view.VideoAdView;
import com.telredex.packet.iad.Packet;

import java.util.List;

public class AdProgressActivity extends Activity implements
    TabHost.OnTabChangeListener,
    TabHost.TabContentFactory,
    OnAdCompletedListener {

	/**
	 * Campaign info from the intent; its _id names the campaign in both background requests, and
	 * its adType string gives the tab order, one character per ad.
	 */
	private Packet.AdInfo adInfo;
	/**
	 * Never assigned in this class; setupTabs treats null as a failed load and closes the
	 * activity.
	 */
	Packet.Ad[] ads;

	private TabHost tabHost;
	/**
	 * View of the selected tab, kept so that switching tabs can pause the view being left.
	 */
	private AdBaseView currentView;
	/**
	 * Starts false and is passed to the download view and the point view when they are built.
	 */
	boolean autoStart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageLoader.initDirectories(this);

		// requestWindowFeature has to run before setContentView, which the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Devices with brand "SEMC" get the plain light full-screen theme; others choose by API
		// level, with below 11 using the full-screen window flag plus the light theme and 11 or
		// higher using the Holo light theme without an action bar.
		if (Build.BRAND.equals("SEMC")) {
			setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		} else {
			if (Build.VERSION.SDK_INT < 11) {
				Window window = getWindow();
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 전체화면
				setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
			} else {
				setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
			}
		}

		setContentView(ResLayout.tabs_scroll);

		adInfo = (Packet.AdInfo)getIntent().getParcelableExtra("data_adinfo");

		// The ads load asynchronously, and tabHost stays null until setupTabs runs.
		loadAds(adInfo._id);
	}

	private void loadAds(int adInfoId) {
		// The dialog is handed to the loader thread together with this activity; touches outside
		// it don't dismiss it.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(ResString.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(new AdListLoader(this, adInfoId, progressDialog)).start();
	}

	/**
	 * Static package-level entry point to the private install check.
	 */
	static boolean hasInstalledApp(AdProgressActivity activity, Packet.Ad[] ads) {
		return activity.allPackagesInstalled(ads);
	}

	/**
	 * Only the first ad of type "d" is checked: the result is true when every name in its
	 * semicolon-separated pkgName is installed, and false when any is missing, when ads is null or
	 * when no "d" ad exists. Example: "a.b;c.d" with only a.b installed gives flags [true, false]
	 * and so false.
	 */
	private boolean allPackagesInstalled(Packet.Ad[] ads) {

		if (ads == null) {
			return false;
		}

		for (Packet.Ad ad : ads) {
			if ("d".equals(ad.type)) { // 다운로드 타입에서만
				boolean[] installed = checkInstalledPackages(ad.pkgName.split(";"));
				for (boolean i : installed) {
					if (!i) {
						return false;
					}
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * Scans the installed application list once and sets the flag at a name's index when an
	 * installed package matches it; names that match nothing stay false.
	 */
	private boolean[] checkInstalledPackages(String[] packages) {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		boolean[] installed = new boolean[packages.length];
		for (int i = 0; i < installed.length; i++) {
			installed[i] = false;
		}
		for (ApplicationInfo ap : list) {
			for (int i = 0; i < packages.length; i++) {
				// Null entries never match and stay false.
				if (packages[i] != null) {
					if (packages[i].equals(ap.packageName)) {
						installed[i] = true;
						break;
					}
				}
			}
		}
		return installed;
	}

	/**
	 * Maps the one-letter ad type to its tab label; any other letter gets the "etc" label.
	 */
	private String getTabTitle(String adType) {
		String title = getString(ResString.etc);
		if ("v".equals(adType)) {
			title = getString(ResString.video);
		} else if ("i".equals(adType)) {
			title = getString(ResString.image);
		} else if ("d".equals(adType)) {
			title = getString(ResString.download);
		} else if ("q".equals(adType)) {
			title = getString(ResString.quiz);
		} else if ("y".equals(adType)) {
			title = getString(ResString.survey);
		} else if ("s".equals(adType)) {
			title = getString(ResString.join);
		}
		return title;
	}

	/**
	 * Returns the first ad whose type equals the letter, or null if none does; ads must already be
	 * set.
	 */
	final Packet.Ad findAdByType(String type) {
		for (Packet.Ad ad : ads) {
			if (ad.type.equals(type)) {
				return ad;
			}
		}
		return null;
	}

	/**
	 * Builds one tab per ad in the order of the adInfo.adType characters, tagged with the ad's
	 * type so createTabContent can pick the view class, then appends the "tab_completed" tab.
	 * Labels are numbered from 1, for example " 1.<video label> ", and the last tab gets number
	 * count + 1.
	 */
	final void setupTabs() {
		if (ads == null) {
			finish();
			Toast.makeText(this, ResString.network_unstable, Toast.LENGTH_SHORT).show();
			return;
		}

		tabHost = (TabHost) findViewById(ResId.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);
		final TabWidget tabWidget = tabHost.getTabWidget();
		int tabId = 1;
        tabWidget.setDividerDrawable(null);

		// 각 탭을 생성하고 광고 데이터를 채워넣음
        LayoutInflater inflater = LayoutInflater.from(this);
        int count = ads.length;
        for (int i = 0; i < count; i++) {
        	// The i-th character of adInfo.adType selects the ad; the loop runs ads.length times,
        	// so adType needs at least that many characters.
        	Packet.Ad ad = findAdByType(String.valueOf(adInfo.adType.charAt(i)));
        	TabHost.TabSpec spec = tabHost.newTabSpec(ad.type);

        	TextView tabItem = (TextView) inflater.inflate(ResLayout.custom_red_tab_textview, null);
        	tabItem.setText(" " + String.valueOf(tabId) + "." + getTabTitle(ad.type) + " ");

            spec.setIndicator(tabItem);
        	// Content is created lazily by this activity acting as the tab content factory.
        	spec.setContent(this);
        	tabHost.addTab(spec);
        	tabId++;
        }

        // 마지막 탭은 포인트 지급 탭
        TabHost.TabSpec spec = tabHost.newTabSpec("tab_completed");
        TextView tabItem = (TextView) inflater.inflate(ResLayout.custom_red_tab_textview, null);
        tabItem.setText(" " +  String.valueOf(tabId) + "." + getString(ResString.get_point) + " ");
    	spec.setIndicator(tabItem);
    	spec.setContent(this);
    	tabHost.addTab(spec);

        // 첫번째 탭을 제외한 나머지 탭들을 비활성화 시킴
        tabWidget.setEnabled(false);
        tabWidget.getChildTabViewAt(0).setEnabled(true);

		// Unlocks tab i+1 for each leading ad that is already shown and stops at the first one
		// that isn't; for example, shown, shown, not shown enables tabs 0 to 2. Any exception is
		// swallowed and leaves the tabs unlocked so far.
		try {
        // 이미 완료한 광고의 다음 탭을 활성화 시킴
			for (int i = 0; i < count; i++) {
	        	Packet.Ad ad = findAdByType(String.valueOf(adInfo.adType.charAt(i)));
	        	if (! ad.isShown) {
	        		break;
	        	}
	        	tabWidget.getChildTabViewAt(i + 1).setEnabled(true);
	        }
		} catch (Exception e) {

		}
	}

	/**
	 * TabHost calls this when a tab's content is needed; each ad type letter maps to a view class,
	 * with "q" and "y" both using SurveyAdView. An unknown tag shows an error toast and gets a
	 * plain View, which is not an AdBaseView.
	 */
	@Override
	public View createTabContent(String tag) {
		AdBaseView view = null;
		if ("v".equals(tag)) {
			view = new VideoAdView(this, findAdByType("v"));
		} else if ("i".equals(tag)) {
			view = new AdImageView(this, findAdByType("i"));
		} else if ("d".equals(tag)) {
			view = new AdDownloadView(this, findAdByType("d"), autoStart);
		} else if ("q".equals(tag)) {
			view = new SurveyAdView(this, findAdByType("q"));
		} else if ("y".equals(tag)) {
			view = new SurveyAdView(this, findAdByType("y"));
		} else if ("s".equals(tag)) {
			view = new AdSignInView(this, findAdByType("s"));
		} else if ("tab_completed".equals(tag)) {
			view = new AdGetPointView(this, null, adInfo, autoStart);
		}

		if (view == null) {
			Toast.makeText(this, ResString.unknown_error, Toast.LENGTH_SHORT).show();
			return new View(this);
		}

		// Completion comes back through onAdCompleted; start2 starts the view as soon as it is
		// built.
		view.setOnAdCompletedListener(this);
		view.start2();
		// 첫번째 탭을 현재 뷰로
		if (currentView == null) {
			currentView = view;
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {

		// 비디오 탭은 미디어 볼륨, 나머지는 벨소리 볼륨을 조절
		if("v".equals(tabId)){
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} else {
			setVolumeControlStream(AudioManager.STREAM_RING);
		}

		try {
			// The cast is inside the try because the content may be a plain View; a failed cast
			// leaves currentView unchanged.
			AdBaseView nextView = (AdBaseView) tabHost.getCurrentView();
			if (currentView != null && currentView != nextView) {
				currentView.pause();
			}
			currentView = nextView;
		} catch (Exception e) {

		}
	}

	/**
	 * Enables and selects the next tab unless the current one is the last; for example, on tab 2
	 * of 4 it enables and selects tab 3, and on the last tab it does nothing.
	 */
	final void goToNextTab() {
		TabWidget tabWidget = tabHost.getTabWidget();
		int tabId = tabHost.getCurrentTab();
		if(tabId != tabWidget.getChildCount() - 1){ // 마지막 탭인지 확인
			tabWidget.getChildTabViewAt(tabId + 1).setEnabled(true);
			tabHost.setCurrentTab(tabId + 1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The try also covers tabHost still being null before the tabs exist.
		try {
			AdBaseView view = (AdBaseView) tabHost.getCurrentView();
			view.pause();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			AdBaseView view = (AdBaseView) tabHost.getCurrentView();
			view.resume();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 각 탭의 광고 뷰를 해제
		try {
	        if (tabHost != null) {
	        	FrameLayout view = tabHost.getTabContentView();
	        	int childCount = view.getChildCount();
	        	for (int i = 0; i < childCount; ++i) {
		        	try {
						AdBaseView childAt = (AdBaseView) view.getChildAt(i);
						childAt.release();
					} catch (Exception e) {
						e.printStackTrace();
					}
	        	}
	        }
		} catch (Exception e) {

		}
	}

	@Override
	public void onAdCompleted(final AdBaseView adBaseView) {
		Packet.Ad ad = adBaseView.getAdData();
		// An ad that isn't shown yet is reported on a background thread first; an ad already shown
		// moves straight to the next tab.
		if (! ad.isShown) {
			startAdLoad(adInfo._id, ad.type);
		} else {
			goToNextTab();
		}
	}

	private void startAdLoad(int adInfoId, String adType) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(ResString.loading));
		// Unlike the loading dialog, this one can't be cancelled, not even with back.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new AdShownReporter(this, adInfoId, adType, progressDialog)).start();
	}
}
