/*
 * Cancel in the save-as dialog only closes it. __temp and the current project stay as they are.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.content.DialogInterface;

class SaveAsCancelListener implements DialogInterface.OnClickListener {
	final DynamicLiveWallActivity activity;

	SaveAsCancelListener(DynamicLiveWallActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
