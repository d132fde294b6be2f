/*
 * Reapplies a stored wallpaper size hint after boot, configuration or locale changes, and updates
 * the flag that enables this when the wallpaper changes. Preferences hold all the state:
 * pref_set_dimension_hint turns reapplication on, pref_dimension_hint_w and _h hold the size, and
 * pref_wallpaper_changed_at_here marks a change made by this app. The public lock serialises
 * applyDimensionHints for code that synchronises on it.
 */
package com.telredex.app.pts.bg;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.R;

public class DimensionHintsUpdater extends BroadcastReceiver {
	public static final Object lock = new Object();

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_CONFIGURATION_CHANGED) || action.equals(Intent.ACTION_LOCALE_CHANGED)) {
			if ((Boolean) BgProviderPrefs.getPref(context, "pref_set_dimension_hint")) {
				synchronized (lock) {
					applyDimensionHints(context);
				}
			}
		}
		// A change flagged as made here turns the hint on; otherwise the current value is written
		// back unchanged. The flag is cleared in both cases, so it covers only one wallpaper
		// change.
		if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
			if ((Boolean) BgProviderPrefs.getPref(context, "pref_wallpaper_changed_at_here")) {
				BgProviderPrefs.setPref(context, "pref_set_dimension_hint", Boolean.valueOf(true));
			} else {
				BgProviderPrefs.setPref(context, "pref_set_dimension_hint", BgProviderPrefs.getPref(context, "pref_set_dimension_hint"));
			}
			BgProviderPrefs.setPref(context, "pref_wallpaper_changed_at_here", Boolean.valueOf(false));
		}
	}

	/**
	 * Does nothing when either stored size is missing or zero. On success it shows a toast and
	 * keeps the hint enabled; a failure is only printed.
	 */
	public void applyDimensionHints(Context context) {
		Integer width = (Integer) BgProviderPrefs.getPref(context, "pref_dimension_hint_w");
		Integer height = (Integer) BgProviderPrefs.getPref(context, "pref_dimension_hint_h");
		if (width == null || height == null || width == 0 || height == 0) {
			return;
		}
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		try {
			wallpaperManager.suggestDesiredDimensions(width, height);
			Toast.makeText(context, R.string.refreshed_bg, Toast.LENGTH_LONG).show();
			BgProviderPrefs.setPref(context, "pref_set_dimension_hint", Boolean.valueOf(true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
