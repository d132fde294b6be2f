/*
 * Measures the disk cache on the thread that calls run, using the activity's cacheManager. Only
 * the summary update is posted to the UI thread, through SizeSummaryRunnable.
 */
package com.telredex.app.pts;

import android.preference.Preference;

/** Counts the image disk cache and shows its size on the "delete cache" preference. */
class CacheSizeTask implements Runnable {
	private final SettingsActivity activity;
	private final Preference preference;

	CacheSizeTask(SettingsActivity activity, Preference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new SizeSummaryRunnable(activity, preference, activity.cacheManager.getDiskCacheSize()));
	}
}
