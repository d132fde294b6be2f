/*
 * Shows the sdcard_not_found toast. SettingsStore posts it through runOnUiThread when there is no
 * storage root, so it always runs on the UI thread.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.content.Context;
import android.widget.Toast;

import com.telredex.app.pts.R;

class SdcardWarningToast implements Runnable {
	private final Context context;

	SdcardWarningToast(Context context) {
		this.context = context;
	}

	public void run() {
		Toast.makeText(context, R.string.sdcard_not_found, Toast.LENGTH_SHORT).show();
	}
}
