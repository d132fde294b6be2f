/*
 * Negative button of the create dialog. It only dismisses the dialog; the project list and the
 * current project stay unchanged.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.content.DialogInterface;

class CreateCancelListener implements DialogInterface.OnClickListener {
	final DynamicLiveWallActivity activity;

	CreateCancelListener(DynamicLiveWallActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
