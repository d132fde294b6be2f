/*
 * Dialog click handler that dismisses the dialog it is attached to and does nothing else,
 * whichever button value arrives.
 */
package com.telredex.app.ad;

import android.content.DialogInterface;

/**
 * "No" of the ask_get_gcm dialog: only closes it.
 */
class DontShowTodayListener implements DialogInterface.OnClickListener {
	final ChangePwActivity activity;

	DontShowTodayListener(ChangePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
