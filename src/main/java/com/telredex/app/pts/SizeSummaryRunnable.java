/*
 * Carries a byte count to the UI thread and sets it as a preference summary; formatFileSize turns
 * 2048 into a short readable size such as 2.0 KB.
 */
package com.telredex.app.pts;

import android.preference.Preference;
import android.text.format.Formatter;

/** Shows a counted size as a preference's summary (UI thread). */
class SizeSummaryRunnable implements Runnable {
	private final SettingsActivity activity;
	private final Preference preference;
	private final long size;

	SizeSummaryRunnable(SettingsActivity activity, Preference preference, long size) {
		this.activity = activity;
		this.preference = preference;
		this.size = size;
	}

	@Override
	public void run() {
		preference.setSummary(Formatter.formatFileSize(activity, size));
	}
}
