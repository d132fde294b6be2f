/*
 * Dialog button listener that cancels its dialog, which also fires any cancel listener set on it,
 * unlike a plain dismiss.
 */
package com.telredex.app.pts;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final PhoneThemeShopActivity activity;

	CancelDialogListener(PhoneThemeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
