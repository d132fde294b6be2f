/*
 * Dialog button listener that opens the launcher activity of the stored package.
 */
package com.telredex.app.pts;

import android.content.DialogInterface;
import android.content.Intent;

class LaunchPackageClickListener implements DialogInterface.OnClickListener {
	final PhoneThemeShopActivity activity;
	private final String packageName;

	LaunchPackageClickListener(PhoneThemeShopActivity activity,
			String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity, and the click then does nothing.
		Intent launchIntent = activity.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		if (launchIntent != null) {
			activity.startActivity(launchIntent);
		}
	}
}
