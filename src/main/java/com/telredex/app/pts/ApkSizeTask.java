/*
 * Measures the apk folder on the thread that calls run, using SettingsActivity.getApkDirSize. Only
 * the summary update is posted to the UI thread, through SizeSummaryRunnable.
 */
package com.telredex.app.pts;

import android.preference.Preference;

/** Counts the apk download folder and shows its size on the "delete apks" preference. */
class ApkSizeTask implements Runnable {
	private final SettingsActivity activity;
	private final Preference preference;

	ApkSizeTask(SettingsActivity activity, Preference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new SizeSummaryRunnable(activity, preference, SettingsActivity.getApkDirSize(activity)));
	}
}
