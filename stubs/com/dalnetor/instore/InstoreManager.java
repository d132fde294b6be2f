package com.dalnetor.instore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetor.instore.comm.AdRequestListener;
import com.dalnetor.instore.comm.AdRequester;
import com.dalnetor.instore.comm.AdTracker;
import com.dalnetor.instore.comm.OpenReporter;
import com.dalnetor.instore.service.InstoreNotificationService;
import com.dalnetor.instore.service.InstorePackageCheckService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the in-store ad SDK's (com.dalnetor.instore) manager that PhoneThemeShopActivity
 * starts.
 * The in-store ad overlay of one activity: reports the store's opening, asks the in-store ad
 * server for its ads (request type = setting) and, when there are some, shows a pulsing button
 * that opens the list of ads over the screen; opening the list and clicking an ad are tracked.
 * The server's pushed ads go to InstoreNotificationService, the advertised packages to
 * InstorePackageCheckService (which reports their installs).
 */
public class InstoreManager {
	public static String packageName;
	public static int setting;

	static Activity activity;
	static AdRequester requester;
	static AdTracker tracker;
	static InstoreButton button;
	static LinearLayout panel;
	static JSONArray ads;

	public static void init(Activity a) {
		release();
		activity = a;
		String udid = Settings.Secure.getString(a.getContentResolver(), Settings.Secure.ANDROID_ID);
		String carrier = ((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		int version = 0;
		try {
			version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionCode;
		} catch (Exception ignored) {
		}

		OpenReporter reporter = new OpenReporter(a);
		reporter.packageName = packageName;
		reporter.udid = udid;
		reporter.model = Build.MODEL;
		reporter.carrier = carrier;
		reporter.appVersion = version;
		reporter.send();

		tracker = new AdTracker(a);
		tracker.packageName = packageName;
		tracker.udid = udid;
		tracker.model = Build.MODEL;
		tracker.carrier = carrier;
		tracker.appVersion = version;

		requester = new AdRequester(a);
		requester.requestType = setting;
		requester.packageName = packageName;
		requester.udid = udid;
		requester.model = Build.MODEL;
		requester.carrier = carrier;
		requester.appVersion = version;
		final AdRequester current = requester;
		requester.requestAd(new AdRequestListener() {
			public void onSuccess() {
				if (current == requester) {
					onAdsLoaded(current.response);
				}
			}

			public void onFailure() {
			}

			public void onFinish() {
			}
		});
	}

	/** Reads the server's answer: {"ads":[{adid, name, message, url, package}], "push":[...]}. */
	static void onAdsLoaded(String response) {
		try {
			JSONObject json = new JSONObject(response);
			ads = json.optJSONArray("ads");
			if (ads == null || ads.length() == 0) {
				return;
			}
			button = new InstoreButton(activity);
			button.setButtonImage(1);
			button.setOnClickListener(v -> {
				if (isShowing()) {
					hide();
				} else {
					show();
				}
			});
			float density = activity.getResources().getDisplayMetrics().density;
			int size = (int) (48 * density);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
			// above PhoneThemeShopActivity's 48dp bottom bar, clear of its labels
			params.bottomMargin = (int) (56 * density);
			content().addView(button, params);

			ArrayList<String> packages = new ArrayList<String>();
			for (int i = 0; i < ads.length(); i++) {
				packages.add(ads.getJSONObject(i).getString("package"));
			}
			Intent check = new Intent(activity, InstorePackageCheckService.class);
			check.putExtra("app_id", packageName);
			check.putExtra("device_id", tracker.udid);
			check.putExtra("model", tracker.model);
			check.putExtra("carrier", tracker.carrier);
			check.putExtra("version", tracker.appVersion);
			check.putStringArrayListExtra("packages", packages);
			activity.startService(check);

			JSONArray push = json.optJSONArray("push");
			if (push != null && push.length() > 0) {
				Intent notify = new Intent(activity, InstoreNotificationService.class);
				notify.putExtra("push", push.toString());
				notify.putExtra("app_name", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
				activity.startService(notify);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static FrameLayout content() {
		return (FrameLayout) activity.findViewById(android.R.id.content);
	}

	/** Shows the list of ads over the screen; each shown ad is reported opened. */
	static void show() {
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		try {
			for (int i = 0; i < ads.length(); i++) {
				final JSONObject ad = ads.getJSONObject(i);
				TextView row = new TextView(activity);
				row.setText(ad.getString("name") + "\n" + ad.optString("message"));
				row.setTextColor(Color.BLACK);
				row.setPadding(24, 16, 24, 16);
				row.setOnClickListener(v -> click(ad));
				panel.addView(row);
				tracker.sendOpen(ad.getString("adid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		content().addView(panel, content().indexOfChild(button), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		button.setButtonImage(2);
	}

	private static void click(JSONObject ad) {
		try {
			tracker.sendClick(ad.getString("adid"));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getString("url")));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		hide();
	}

	public static boolean isShowing() {
		return panel != null && panel.getParent() != null;
	}

	public static void hide() {
		if (panel != null) {
			((ViewGroup) panel.getParent()).removeView(panel);
			panel = null;
		}
		if (button != null) {
			button.setButtonImage(1);
		}
	}

	public static void release() {
		if (requester != null) {
			requester.cancel();
		}
		if (isShowing()) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		if (button != null && button.getParent() != null) {
			((ViewGroup) button.getParent()).removeView(button);
		}
		panel = null;
		button = null;
		requester = null;
		tracker = null;
		ads = null;
		activity = null;
	}
}
