/*
 * Dialog button listener that dismisses its dialog without firing a cancel listener, unlike
 * CancelDialogListener.
 */
package com.telredex.app.pts;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PhoneThemeShopActivity activity;

	DismissDialogListener(PhoneThemeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
