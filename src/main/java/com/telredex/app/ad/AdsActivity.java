/*
 * Main ad screen with three content tabs (ad list, the user's point history and user statistics)
 * and a fourth tab whose indicator is a login/logout button. createTabContent builds tab contents
 * lazily, wiring adapters and click listener classes that receive this activity. Account state
 * lives in the static AccountManager.accountInfo: choosing the account tab either opens
 * LoginActivity or logs out by turning auto login off, rebuilding the tabs and running
 * AdsLogoutTask on a thread. Auto login, point fetching and login checks all run on background
 * threads, each after showing a progress dialog.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.ad.adapter.AdHistoryAdapter;
import com.telredex.app.ad.adapter.AdListAdapter;
import com.telredex.app.ad.adapter.AdStatisticsAdapter;

public class AdsActivity extends Activity implements
	TabHost.OnTabChangeListener,
	TabHost.TabContentFactory {

	/**
	 * Package-private so the listener and task classes in this package can reach them.
	 */
	AdListAdapter adListAdapter;
	AdHistoryAdapter historyAdapter;
	AdStatisticsAdapter statisticsAdapter;

	ListView listView;
	Button loginButton;

	private View historyView;
	private View statisticsView;

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		// Stored in the shared static before autoLogin starts any background work.
		AccountManager.appContext = getApplicationContext();

		setContentView(ResLayout.activity_ads);

		// Runs before setupTabs, so the login button label reflects the state at that moment;
		// onResume sets the label again.
		autoLogin(); // 자동 로그인 설정이 켜져 있으면 로그인 실행

		setupTabs();
	}

	public void autoLogin() {
		// The flag is read through PrefsAesHelper with false as the default; when it is false, no
		// dialog or thread is started.
		boolean autoLogin = (Boolean) PrefsAesHelper.getPref(this, "pref_key_bool_auto_login", false);

		if (autoLogin) { // 자동 로그인 설정이 켜져 있으면 로그인 실행

			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(ResString.auto_logining));
			progressDialog.show();

			LoginStateLoader loginStateLoader = new LoginStateLoader(this, progressDialog);
			new Thread(loginStateLoader).start();
		}
	}

	/**
	 * Builds a tab indicator as a FrameLayout around a TextView that has the state-dependent icon
	 * above its text, with background and text colors from ButtonStyles. The minimum width is 60
	 * dp, for example 120 px at density 2.0.
	 */
	private View createTabIndicator(final int title, final int res, int selectedRes) {
		FrameLayout fl = new FrameLayout(this);
		float sd = getResources().getDisplayMetrics().density;

		TextView tab = new TextView(this);
		Drawable createButtonDrawable = ButtonStyles.createButtonDrawable(this, res, selectedRes, selectedRes);
		tab.setCompoundDrawablesWithIntrinsicBounds(null, createButtonDrawable, null, null);
		tab.setBackgroundDrawable(ButtonStyles.createButtonDrawable(this, ResDrawable.shape_transparent, ResDrawable.shape_transparent, ResDrawable.btn_menu_sel));
		ColorStateList createButtonColors = ButtonStyles.createButtonColors(this, ResColor.pts_default_text_black, ResColor.pts_default_text_black, ResColor.pts_default_text_white);

		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(createButtonColors);

		tab.setText(title);
		tab.setTextSize(12);

		int minWidth = (int) (60 * getResources().getDisplayMetrics().density);
		tab.setMinWidth(minWidth);

		tab.setTextAppearance(this, ResStyle.PTSDefaultText);
		// The density is cast to int before multiplying, so density 1.5 gives 1 * 4 = 4 px of
		// padding.
		tab.setPadding((int) sd * 4, 0, (int) sd * 4, 0);
		fl.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		return fl;
	}

	/**
	 * Tab order matters: index 0 is the ad list, which onTabChanged returns to after handling the
	 * account tab.
	 */
	private void setupTabs() {
		tabHost = (TabHost) findViewById(ResId.tabhost);
        tabHost.setup();
        tabHost.setOnTabChangedListener(this);

        // ads list
        TabHost.TabSpec adsListTab = tabHost.newTabSpec("ad_list");
        adsListTab.setIndicator(createTabIndicator(ResString.charge_free, ResDrawable.icon_free, ResDrawable.icon_free_sel)).setContent(this);
        tabHost.addTab(adsListTab);

        // my history
        TabHost.TabSpec historyTab = tabHost.newTabSpec("my_history");
        historyTab.setIndicator(createTabIndicator(ResString.point_history, ResDrawable.icon_history, ResDrawable.icon_history_sel)).setContent(this);
        tabHost.addTab(historyTab);

        // statistics
        TabHost.TabSpec statisticsTab = tabHost.newTabSpec("statistics");
        statisticsTab.setIndicator(createTabIndicator(ResString.user_statistics, ResDrawable.icon_statistics, ResDrawable.icon_statistics_sel)).setContent(this);
        tabHost.addTab(statisticsTab);

        // login & logout
        TabHost.TabSpec accountTab = tabHost.newTabSpec("manage_account");
        loginButton = new Button(this);
        loginButton.setBackgroundResource(ResDrawable.selector_btn_white);
        loginButton.setTextAppearance(this, ResStyle.PTSDefaultTextRed);
        loginButton.setTextSize(14);
        if(AccountManager.accountInfo == null){
        	loginButton.setText(ResString.login);
        }else{
        	loginButton.setText(ResString.logout);
        }

        accountTab.setIndicator(loginButton).setContent(this);
        tabHost.addTab(accountTab);
        // 메뉴버튼 간의 간격을 설정
        float sd = getResources().getDisplayMetrics().density;
        // The button has layout params only after addTab puts it into the TabWidget's
        // LinearLayout, so this must follow addTab; the margins are 15 dp left and right and 10 dp
        // top and bottom.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)loginButton.getLayoutParams();
        layoutParams.setMargins((int)(15*sd), (int)(10*sd), (int)(15*sd), (int)(10*sd));
	}

	/**
	 * PointFetcher runs on its own thread with the target TextView and the dialog it needs.
	 */
	public void refreshPoints(TextView pointView) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(ResString.loading));
		progressDialog.show();

		PointFetcher pointFetcher = new PointFetcher(this, pointView, progressDialog);
		new Thread(pointFetcher).start();
	}

	@Override
	public View createTabContent(String tag) {
		if("ad_list".equals(tag)){
			// The adapter reloads before the list exists and also serves as the list's item click
			// listener.
			adListAdapter = new AdListAdapter(this);
			adListAdapter.reload();
	        listView = new ListView(this);
	        listView.setBackgroundResource(ResDrawable.bg_contents);
	        int p = (int) (6*getResources().getDisplayMetrics().density);
	        listView.setPadding(p, p, p, p);
	        listView.setOnItemClickListener(adListAdapter);
			adListAdapter.setListener(new AdapterBinder(this));
			return listView;
		} else if("my_history".equals(tag)){

			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(ResLayout.history, null);
			TextView myPointInfo = (TextView)layout.findViewById(ResId.my_point_info);

			// Points are fetched each time this view is built; the nickname is filled in only when
			// someone is logged in.
			refreshPoints(myPointInfo);

			if(AccountManager.accountInfo != null){
				TextView myNickInfo = (TextView)layout.findViewById(ResId.my_nick_info);
				myNickInfo.setText(AccountManager.accountInfo.nick);
			}

	        ExpandableListView list = (ExpandableListView)layout.findViewById(ResId.listview);
			historyAdapter = new AdHistoryAdapter(this);
			historyAdapter.reload();
			list.setAdapter(historyAdapter);

			// One listener serves all four buttons and gets the layout, the point view and the
			// list.
			View.OnClickListener listener = new AdsButtonClickListener(this, layout, myPointInfo, list);

			layout.findViewById(ResId.btn_refresh).setOnClickListener(listener);
			layout.findViewById(ResId.btn_charge).setOnClickListener(listener);
			layout.findViewById(ResId.btn_nick_change).setOnClickListener(listener);
			layout.findViewById(ResId.btn_withdrawal).setOnClickListener(listener);

			historyView = layout;
			return layout;
		} else if("statistics".equals(tag)){
			//통계 페이지
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(ResLayout.user_statistics, null);
			statisticsAdapter = new AdStatisticsAdapter(this);
			ListView list = (ListView)layout.findViewById(ResId.list);

			TextView realtime =(TextView) layout.findViewById(ResId.realtime);
			TextView ranking =(TextView) layout.findViewById(ResId.ranking);

			View.OnClickListener listener = new TabClickListener(this, ranking, realtime, list);

			realtime.setOnClickListener(listener);
			ranking.setOnClickListener(listener);

			// Realtime is preselected to match the load("realtime") below.
			realtime.setSelected(true);

			statisticsAdapter.load("realtime");
		    list.setAdapter(statisticsAdapter);

			statisticsView = layout;

			return statisticsView;
		}

		// Any other tag, including the account tab, gets an empty view.
		return new View(this);
	}

	/**
	 * Static package-level entry point; the action string is passed to LoginCheckTask as the tab
	 * tag.
	 */
	static void startAccountAction(AdsActivity activity, String action) {
		activity.fetchTabData(action);
	}

	private void fetchTabData(String tabTag) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(ResString.loading));
		progressDialog.show();
		LoginCheckTask loginCheckTask = new LoginCheckTask(this, progressDialog, tabTag);

		new Thread(loginCheckTask).start();
	}

	@Override
	public void onTabChanged(String tag) {
		// The history and statistics tabs need nothing on selection. The account tab acts as a
		// button: it opens LoginActivity or logs out, and in both cases tab 0 is selected again
		// afterwards.
		if("ad_list".equals(tag)){
			refreshAdList();
		} else if("my_history".equals(tag)){

		} else if ("statistics".equals(tag)) {

		} else if("manage_account".equals(tag)){
			if(AccountManager.accountInfo == null){
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {

				ProgressDialog pd = new ProgressDialog(this);
				pd.setMessage(getString(ResString.please_wait));
				pd.show();

				// Auto login is turned off first, so a later onCreate won't log the user back in.
				PrefsAesHelper.putPref(this, "pref_key_bool_auto_login", false);

				// The tabs are built again so no view keeps the old account's data (TabHost keeps the
				// views its factory made and would show them again).
				tabHost.clearAllTabs();
				this.historyView = null;
				this.statisticsView = null;
				setupTabs();
				
				new Thread(new AdsLogoutTask(this, pd)).start();
			}

			tabHost.setCurrentTab(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads on resume only while it is visible; the button label follows
		// accountInfo, which covers returning from LoginActivity.
		if("ad_list".equals(tabHost.getCurrentTabTag())){
			refreshAdList();
		}
		if(AccountManager.accountInfo == null){
        	loginButton.setText(ResString.login);
        }else{
        	loginButton.setText(ResString.logout);
        }
	}

	public void refreshAdList() {
		adListAdapter.reload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK counts, and only while the history tab is current: request 0 refreshes
		// the points and request 1 refreshes the nickname.
		if(Activity.RESULT_OK == resultCode){
			if(0 == requestCode){
				if("my_history".equals(tabHost.getCurrentTabTag())){
					View currentView = tabHost.getCurrentView();
					if(currentView != null){
						TextView myPointInfo = (TextView)currentView.findViewById(ResId.my_point_info);
						refreshPoints(myPointInfo);
					}
				}
			} else if(1 == requestCode){
				if("my_history".equals(tabHost.getCurrentTabTag())){
					View currentView = tabHost.getCurrentView();
					if(currentView != null){
						// The nickname view is looked up in the activity's whole view tree, not in
						// currentView.
						TextView myNickInfo = (TextView)AdsActivity.this.findViewById(ResId.my_nick_info);
						if(AccountManager.accountInfo != null){
			        		myNickInfo.setText(AccountManager.accountInfo.nick);
			        	}
					}
				}
			}
		}
	}
}
