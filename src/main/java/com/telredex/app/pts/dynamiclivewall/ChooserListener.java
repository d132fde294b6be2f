/*
 * Handles the Yes button of the prompt shown by exitOrPromptWallpaper. It dismisses the dialog,
 * opens the system live wallpaper chooser, and then finishes the editing activity.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;

class ChooserListener implements DialogInterface.OnClickListener {
	final DynamicLiveWallActivity activity;

	ChooserListener(DynamicLiveWallActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		final Intent i = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		activity.startActivity(i);
		activity.finish();
	}
}
