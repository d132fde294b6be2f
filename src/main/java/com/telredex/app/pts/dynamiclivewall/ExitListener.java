/*
 * No button of the wallpaper prompt. It dismisses the dialog and finishes the activity without
 * opening the chooser.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
	final DynamicLiveWallActivity activity;

	ExitListener(DynamicLiveWallActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
