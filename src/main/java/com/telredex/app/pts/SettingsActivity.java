/*
 * Settings screen for clearing the image cache and downloaded APKs, showing the version, toggling
 * push messages and the wallpaper dimension hint, choosing a side-menu option, and opening help,
 * share and contact links. onCreate inflates the preferences, sets the cache and APK summaries to
 * the "checking" text and starts background tasks that compute sizes and check the version.
 * onPreferenceTreeClick dispatches on the preference key. The delete actions are refused while a
 * summary still reads "checking", so the summary text doubles as the hand-off flag between those
 * tasks and the click handler. onPreferenceChange stores the chosen list index in BgProviderPrefs,
 * and an analytics session runs from onStart to onStop.
 */
package com.telredex.app.pts;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.Browser;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.analytics.sdk.AnalyticsSession;
import com.google.android.gcm.GCMRegistrar;
import com.telredex.app.pts.media.ImageLoader;

import java.io.File;
import java.util.Locale;

public class SettingsActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	/**
	 * Shared ImageLoader instance, assigned in onCreate.
	 */
	ImageLoader cacheManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		PreferenceScreen prefScreen = getPreferenceScreen();

		Preference deleteCache = prefScreen.findPreference("key_delete_cache");
		cacheManager = ImageLoader.getInstance(SettingsActivity.this);
		// The "checking" summary has to be set before the size task starts, because the click
		// handler compares against it to block deletion.
		deleteCache.setSummary(R.string.checking);
		updateCacheSize();

		Preference deleteApks = prefScreen.findPreference("key_delete_apks");
		deleteApks.setSummary(R.string.checking);
		updateApkSize();

		// Stays "unknown" if the package lookup throws.
		String version = "unknown";

		try {
			version = getPackageManager().getPackageInfo(this.getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}

		Preference versionInfo = prefScreen.findPreference("key_version_info");
		// updateVersionInfo replaces this summary right away with the "unknown" form.
		versionInfo.setSummary(getString(R.string.version) + " : " + version
				+ " (" + getString(R.string.version_downloading) + ")");

		updateVersionInfo();

		CheckBoxPreference c2dmPref = (CheckBoxPreference) prefScreen
				.findPreference("key_c2dm_setting");
		// getPref returns Object, so the stored value must be a Boolean for this cast to work.
		c2dmPref.setChecked((Boolean) BgProviderPrefs.getPref(this,
				"pref_use_c2dm"));

		CheckBoxPreference updateDim = (CheckBoxPreference) prefScreen
				.findPreference("key_enable_update_dimension");
		updateDim.setChecked(((Boolean) BgProviderPrefs.getPref(this,
				"pref_set_dimension_hint")).booleanValue());

		bindListPreference("key_set_side_menu_ktp", "pref_side_menu_set_ktp");
	}

	private void bindListPreference(String key, String valueName) {

		ListPreference lPref = (ListPreference) getPreferenceScreen()
				.findPreference(key);
		lPref.setOnPreferenceChangeListener(this);
		int ktp = ((Integer) BgProviderPrefs.getPref(this, valueName))
				.intValue();

		// An out-of-range stored index falls back to 0; for example, with 3 entries a stored 5
		// becomes 0.
		if (ktp < 0 || ktp > lPref.getEntryValues().length - 1) {
			ktp = 0;
		}

		lPref.setValueIndex(ktp);
	}

	void updateApkSize() {
		Preference p = getPreferenceScreen().findPreference("key_delete_apks");
		// The size is computed on a plain thread; the task receives the preference whose summary
		// it reports into.
		new Thread(new ApkSizeTask(this, p)).start();
	}

	void updateCacheSize() {
		Preference deleteCache = getPreferenceScreen().findPreference(
				"key_delete_cache");

		new Thread(new CacheSizeTask(this, deleteCache)).start();
	}

	private void updateVersionInfo() {
		Preference versionInfo = getPreferenceScreen().findPreference(
				"key_version_info");
		versionInfo.setSummary(getString(R.string.version) + " : " + "unknown");
		new Thread(new VersionCheckTask(this)).start();

	}

	/**
	 * EXTRA_APPLICATION_ID tells a browser to reuse one window for this app; if no activity can
	 * handle the URL, the click does nothing.
	 */
	private void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no activity can handle request
		}
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {

		String key = preference.getKey();

		if (key.equals("key_delete_cache")) {

			// Deletion waits until the size task has replaced the "checking" summary.
			if (preference.getSummary().toString()
					.equals(getString(R.string.checking))) {
				Toast.makeText(this, R.string.wait_a_moment, Toast.LENGTH_SHORT)
						.show();
			} else {
				deleteCache();
			}

		} else if (key.equals("key_delete_apks")) {

			if (preference.getSummary().toString()
					.equals(getString(R.string.checking))) {
				Toast.makeText(this, R.string.wait_a_moment, Toast.LENGTH_SHORT)
						.show();
			} else {
				deleteApks();
			}

		} else if (key.equals("key_reset_dimension_hint")) {

			WallpaperManager wallManager = WallpaperManager
					.getInstance(SettingsActivity.this);

			DisplayMetrics d = getResources().getDisplayMetrics();

			try {
				// The hint preference and its checkbox are cleared before the wallpaper call, so
				// they stay off even if that call fails.
				BgProviderPrefs.setPref(this, "pref_set_dimension_hint", false);

				((CheckBoxPreference) preferenceScreen
						.findPreference("key_enable_update_dimension"))
						.setChecked(false);

				// Asks for a wallpaper twice the screen width; a 1080x1920 display, for example,
				// requests 2160x1920.
				wallManager.suggestDesiredDimensions(d.widthPixels * 2,
						d.heightPixels);

				Toast.makeText(this,
						getString(R.string.reset_dimension_successed),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(SettingsActivity.this,
						getString(R.string.reset_dimension_failed),
						Toast.LENGTH_SHORT).show();
			}

		} else if (key.equals("key_c2dm_setting")) {
			// The preference is saved before registering or unregistering, so it reflects the
			// checkbox even if that call fails.
			BgProviderPrefs.setPref(this, "pref_use_c2dm", ((CheckBoxPreference) preference).isChecked());
			CheckBoxPreference c2dmPref = (CheckBoxPreference) preference;
			if (c2dmPref.isChecked()) {
				GCMIntentService.register(SettingsActivity.this);
			} else {
				GCMRegistrar.unregister(SettingsActivity.this);

			}
		} else if (key.equals("key_introduce_company")) {
			// The locale chooses between the two language versions of the page.
			if (Locale.getDefault().equals(Locale.KOREA)) {
				openUrl(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10/companyintro/"));
			} else {
				openUrl(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10/companyintro/eng.html"));
			}

		} else if (key.equals("key_manual_faq")) {
			openUrl(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10/faq/?bo_table=androidbg"));
		} else if (key.equals("key_show_notice")) {

			// This entry only disables the transition animation.
			overridePendingTransition(0, 0);

		} else if (key.equals("key_share_this_app")) {

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.share_this_app_text) + " "
							+ "http://market.android.com/details?id="
							+ this.getPackageName());

			shareIntent.setType("text/plain");
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent, getString(

			R.string.share)));
		} else if (key.equals("key_contact_company")) {
			// The recipient address comes from a string resource.
			String mailto = "mailto:"
					+ getString(R.string.contact_company_summary);
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse(mailto));

			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

			startActivity(Intent.createChooser(emailIntent,
					getString(R.string.contact_company)));
		} else if (key.equals("key_version_info")) {

			// The store page opens only when the summary contains the new-version text.
			if (preference
					.getSummary()
					.toString()
					.contains(getString(R.string.version_new_available))) {
				final String marketUri = "market://details?id="
						+ getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(marketUri));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no activity can handle request
				}

			}

		} else if (key.equals("key_enable_update_dimension")) {

			// Stores the checkbox state unchanged; the ternary yields the same boolean.
			BgProviderPrefs.setPref(
					this,
					"pref_set_dimension_hint",
					((CheckBoxPreference) preference).isChecked() ? true
							: false);
		} else if (key.equals("key_contact_for_improvement")) {
			openUrl(com.telredex.app.pts.network.UrlUtils.server("http://www.vendor.example/pts/pts_function.html"));
		} else if (key.equals("key_contact_for_bugs")) {
			openUrl(com.telredex.app.pts.network.UrlUtils.server("http://www.vendor.example/pts/pts_report.html"));
		} else if (key.equals("key_contact_for_pointshop")) {
			openUrl(com.telredex.app.pts.network.UrlUtils.server("http://www.vendor.example/pts/pts_bs.html"));
		} else if ("key_show_tutorial".equals(key)) {
			Intent i = new Intent(this, TutorialActivity.class);
			i.putExtra("launch_pts_when_back_press", false);
			startActivity(i);
		}

		// The framework handler still runs for every key after the handling above.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The new value is turned into its position in array_side_menu_ktp by a linear search; for
		// example, values {a, b, c} with "b" give index 1.
		if (preference.getKey().equals("key_set_side_menu_ktp")) {

			String[] val = getResources().getStringArray(
					R.array.array_side_menu_ktp);
			int index = 0;
			for (String s : val) {
				if (s.equals(newValue)) {
					break;
				}
				index++;
			}

			((ListPreference) preference).setValueIndex(index);
			BgProviderPrefs.setPref(this, "pref_side_menu_set_ktp", index);
		}
		// Returning false stops the framework from saving the raw string; the index was applied
		// and stored above instead.
		return false;
	}

	private void deleteCache() {
		// The task runs with a single null argument.
		new DeleteCacheTask(SettingsActivity.this)
				.execute(new Void[] { null });
	}

	private void deleteApks() {
		new DeleteApksTask(SettingsActivity.this)
				.execute(new Void[] { null });
	}

	/**
	 * Adds the lengths of the entries directly inside apk_download, without going into subfolders,
	 * and returns 0 when storage is not mounted, the folder is missing or listing throws.
	 */
	public static long getApkDirSize(Context context) {

		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File sdPath = Environment.getExternalStorageDirectory();
			File destDir = new File(sdPath, "data/" + context.getPackageName()
					+ "/apk_download");
			if (destDir.exists()) {

				try {
					File[] files = destDir.listFiles();
					long size = 0;
					for (File f : files) {
						size += f.length();
					}

					return size;

				} catch (Exception ex) {

					ex.printStackTrace();

				}

			}
		}
		return 0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with endSession in onStop, so a session covers the time the screen is visible.
		AnalyticsSession.startSession(this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsSession.endSession(this);
	}
}
