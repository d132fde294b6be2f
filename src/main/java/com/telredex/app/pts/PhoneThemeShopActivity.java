/*
 * The main navigation screen. onCreate applies the theme before inflating, makes the five
 * navigation labels bold with this activity as their click handler, and posts selection of the
 * starting list position. It then offers to launch a stored VIP package, starts the exit-banner
 * fetch, may show the VIP one-day-remaining popup, and finally initialises InstoreManager, which
 * onBackPressed and onDestroy depend on. Back first closes an open InstoreManager view. Otherwise
 * VIP users leave at once, and other users see either a random exit banner taken from stored
 * preference text or a recommendation dialog. Static helpers open the sound theme shop and show or
 * cancel an ongoing notification.
 */
package com.telredex.app.pts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.analytics.sdk.AnalyticsSession;
import com.google.gson.Gson;
import com.telredex.app.ad.AdsActivity;
import com.telredex.app.pts.commontheme.CommonThemesTab;
import com.telredex.app.pts.commontheme.TabInfo;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.media.ThemeUtils;
import com.telredex.app.pts.navi.ThemeNavi;
import com.telredex.app.pts.ring.TabContentAlarms;
import com.telredex.app.pts.ring.TabContentBellsori;
import com.telredex.packet.pts.VipHelper;
import com.dalnetor.instore.InstoreManager;

import java.util.ArrayList;
import java.util.List;

public class PhoneThemeShopActivity extends Activity implements View.OnClickListener{

	ThemeNavi themeNavi;
	private DisplayMetrics displayMetrics;

	/**
	 * Runs last in onCreate, after the static fields are assigned; releaseInstore in onDestroy is
	 * the matching teardown, and it ignores any exception.
	 */
	private void setupInstore() {
		InstoreManager.packageName = getPackageName() ;
		InstoreManager.setting = 20 ;
		InstoreManager.init(this);
	}

	private void releaseInstore() {
		try {
			InstoreManager.release();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature and the theme must come before setContentView: the window feature
		// cannot be requested after content is set, and the theme has to be in place when the
		// layout inflates.
		ThemeUtils.applyMainTheme(this);
		setContentView(R.layout.main);
		
		displayMetrics = getResources().getDisplayMetrics();
		
		themeNavi = (ThemeNavi)findViewById(R.id.theme_navi);
		setupNaviTabs();

		FontHelper.applyFontToActivity(this, FontHelper.typeface);
		
		doNothing();
		
		Intent intent = getIntent();
		// Defaults to position 1 without the extra; posting to themeNavi runs the selection on the
		// main thread after onCreate returns, instead of during setup.
		int initialPosition = intent.getIntExtra("initial_list_position", 1);
		themeNavi.post(new SelectListItemRunnable(this, initialPosition));

		showRunVipAppsDialog();
		new ExitBannerFetchTask(this).execute((Void)null);
		
		// The popup shows at most once, because each branch clears the flag after showing it.
		// During VIP time with an extension it shows; outside VIP time it shows only when
		// pref_set_vipzone is set; in any other case the flag stays for a later launch.
		Boolean remain = (Boolean) BgProviderPrefs.getPref(this, "pref_popup_vip_remain");
		if(remain) {
			  if(VipHelper.isVipServiceTime(this) && VipHelper.isVupServiceExtend(this)) {
				  VipHelper.showVipOneDayRemain(this);
				  BgProviderPrefs.setPref(this, "pref_popup_vip_remain", false);
			  } else if(!VipHelper.isVipServiceTime(this) && (Boolean) BgProviderPrefs.getPref(this, "pref_set_vipzone")) {
				 VipHelper.showVipOneDayRemain(this);
				 BgProviderPrefs.setPref(this, "pref_popup_vip_remain", false);
			  }
		}

		setupInstore();
	}

	private void showRunVipAppsDialog() {
		// A null result means there is nothing to offer; OK launches pkg through
		// LaunchPackageClickListener.
		String pkg = BgProviderPrefs.getFirstVipExecutePkg(this);
		if(pkg != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.notice2);
			builder.setMessage(R.string.run_vip_installed_apps);
			builder.setPositiveButton(android.R.string.ok, new LaunchPackageClickListener(this, pkg));
			builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
			builder.show();
		}
	}

	public void setupNaviTabs() {

		ArrayList<TextView> naviButtons = new ArrayList<TextView>();

		TextView homeBt = (TextView)findViewById(R.id.home);
		naviButtons.add(homeBt);

		TextView pointShop = (TextView)findViewById(R.id.point_shop);
		naviButtons.add(pointShop);

		TextView italkBt = (TextView)findViewById(R.id.italk);
		naviButtons.add(italkBt);

		TextView sorimoaBt = (TextView)findViewById(R.id.sorimoa);
		naviButtons.add(sorimoaBt);

		TextView settingsBt = (TextView)findViewById(R.id.settings);
		naviButtons.add(settingsBt);

		// Every label gets this activity as its listener, so onClick tells them apart by id, and
		// each label's text is rewrapped with a bold span over its whole length.
		for (TextView textView : naviButtons) {
			textView.setOnClickListener(this);
			String text = textView.getText().toString();
			SpannableString ss = new SpannableString(text);
			ss.setSpan(new StyleSpan(Typeface.BOLD),
					0, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(ss);
		}

	}
	
	@Override
	public void onClick(View v) {
		// Ids that match none of the branches fall through and do nothing.
		final int id = v.getId();
		if (R.id.settings == id) {
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		}
		else if (R.id.sorimoa == id) {
			startThemeShop(this);
		}
		else if (R.id.italk == id) {
			Context ctx = this;
			try {
				PackageManager pkgMgr = getPackageManager();
				// A package that is not installed gives a null launch intent, and the exception
				// from starting it is what shows the dialog offering the market.
				Intent intent = pkgMgr.getLaunchIntentForPackage("kr.co.haiu.app2");
				startActivity(intent);
			} catch (Exception e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setMessage(R.string.hiu_market);
				builder.setPositiveButton(android.R.string.ok, new OpenMarketClickListener(this));
				builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this));
				builder.show();
			}


		}
		else if (R.id.point_shop == id) {
            AnalyticsSession.logEvent("Runned point shop");

			Intent intent = new Intent(this, AdsActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Any exception from InstoreManager is ignored and falls through to the normal exit
			// flow.
			if (InstoreManager.isShowing()) {
				InstoreManager.hide() ;
				return;
			}
			
		} catch ( Exception e ) {
		}		
		
		handleExit();
	}

	private void handleExit() {
		if(VipHelper.isVipServiceTime(this)) {
			finish();
		} else {
			boolean banner = (Boolean) BgProviderPrefs.getPref(this, "exit_banner");
			if(banner) {
				String url = (String) BgProviderPrefs.getPref(this, "exit_banner_url");
				String[] lines = url.split("\r\n");
				int length = lines.length;
				ArrayList<Integer> nums = new ArrayList<Integer>();
				// Lines starting with "//url" are banner urls, other "//" lines are skipped.
				for(int i = 0; i < length; i++) {
					if(lines[i].startsWith("//url")) {
						nums.add(i);
					} else if(!lines[i].startsWith("//")) {
						nums.add(i);
					}
				}
				if(!nums.isEmpty()) {
					// Math.random is in [0, 1), so the product truncates to an index from 0 to
					// size - 1; with 2 candidates, 0.7 gives 1.
					int randomIdx = (int)(Math.random() * nums.size());
					int num = nums.get(randomIdx);
					if(lines[num].startsWith("//url")) {
						// What remains after the marker is removed is used as the banner address.
						url = lines[num].replace("//url", "");
						showExitBanner(url);
						return;
					}
				}

			}
			showRecommendDialog();
		}
	}
	
	private void showRecommendDialog() {
		final Dialog dg = new Dialog(this);
		// The listener holds the dialog so both the cancel and exit buttons, looked up after
		// setContentView, can act on it.
		ExitDialogButtonListener bl = new ExitDialogButtonListener(this, dg);
		dg.setTitle(getString(R.string.recommend_ad));
		ExitAdView view = new ExitAdView(this, 0, null);
		dg.setContentView(view);
		dg.findViewById(R.id.cancel).setOnClickListener(bl);
		dg.findViewById(R.id.exit).setOnClickListener(bl);
		dg.show();
	}
	
	private void showExitBanner(String url) {
		final Dialog dg = new Dialog(this,  R.style.CustomBlankDialog);
		ExitDialogButtonListenerAlt bl = new ExitDialogButtonListenerAlt(this, dg);
		ExitAdView view = new ExitAdView(this, 2, url);
		dg.setContentView(view);
		dg.findViewById(R.id.cancel).setOnClickListener(bl);
		dg.findViewById(R.id.exit).setOnClickListener(bl);
		dg.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int initialPosition = intent.getIntExtra("initial_list_position", 1);
		// Uses the intent passed in, because getIntent still returns the original one; the same
		// default of 1 applies.
		themeNavi.post(new SelectListItemRunnableAlt(this, initialPosition));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the dispatcher of the ImageLoader obtained through getInstance, then releases
		// InstoreManager.
		ImageLoader loader = ImageLoader.getInstance(this);
		loader.stopDispatcher();
		releaseInstore();
		Log.d("tag", "onDestory");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, "YOUR_ANALYTICS_API_KEY");
    }

    @Override
	protected void onStop() {
		super.onStop();
		AnalyticsSession.endSession(this);
    }


	private void doNothing() {
		
	}

	/**
	 * Builds four tabs in a fixed order and serialises them with Gson as a TabInfo array under
	 * "tabHolder", alongside serverType "sorimoa". PhoneThemeShopFragActivity reads "cls_name" and
	 * "bundle" to create CommonThemesTab as its first fragment.
	 */
	public static void startThemeShop(Context context) {
		List<TabInfo> tabHolder = new ArrayList<TabInfo>();

		{
			tabHolder.add(new TabInfo("tab_tag_bellsori", R.string.bell_sori, R.drawable.icon_ring, R.drawable.icon_ring_sel, TabContentBellsori.class.getName()));
			tabHolder.add(new TabInfo("TAB_TAG_CATEGORY", R.string.fun_rings, R.drawable.icon_theme, R.drawable.icon_theme_sel, TabContentAlarms.class.getName()));
			tabHolder.add(new TabInfo("TAB_TAG_POP", R.string.fun_rings_pop, R.drawable.icon_popular, R.drawable.icon_popular_sel, TabContentAlarms.class.getName()));
			tabHolder.add(new TabInfo("tab_tag_archive", R.string.archive, R.drawable.icon_inbox, R.drawable.icon_inbox_sel, TabContentBellsori.class.getName()));
		}		

		Gson gson = new Gson();
        Bundle args = new Bundle();
        args.putString("serverType", "sorimoa");
		args.putString("tabHolder", gson.toJson(tabHolder.toArray((new TabInfo[tabHolder.size()]))));
		StatsReporter.sendRunnedThemeEvent("sorimoa");
		Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
		intent.putExtra("cls_name", CommonThemesTab.class.getName());
		intent.putExtra("bundle", args);
		context.startActivity(intent);
	}

	public static void showThemeNotification(Context context) {
		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// NotificationChannel and the channel-aware Notification.Builder need API 26 or later.
		// Creating a channel whose id already exists keeps the existing channel, so calling this
		// on every show is harmless.
		mNM.createNotificationChannel(new NotificationChannel("stamp_noty", context.getString(R.string.noty_channel), NotificationManager.IMPORTANCE_LOW));

		Intent i = new Intent(context, TopViewServiceActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent for this target, and
		// FLAG_IMMUTABLE keeps other apps from altering it.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new Notification.Builder(context, "stamp_noty")
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getResources().getString(R.string.noty_title))
				.setContentText(context.getResources().getString(R.string.noty_subtitle))
				.setContentIntent(contentIntent)
				.setOngoing(true)
				.build();
		// Uses notification id 0, which cancelThemeNotification cancels.
		mNM.notify(0, notification);
	}

	public static void cancelThemeNotification(Context context) {
		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNM.cancel(0);


	}
}
