/*
 * Dialog click handler that closes the dialog first and then passes a GCM registration id to
 * ChangePwActivity.requestAccount.
 */
package com.telredex.app.ad;

import android.content.DialogInterface;

import com.google.android.gcm.GCMRegistrar;

/**
 * "Yes" of the ask_get_gcm dialog: gets this device's push id (registering first when there is
 * none yet) and asks the server for the account tied to it.
 */
class CloseBannerListener implements DialogInterface.OnClickListener {
	final ChangePwActivity activity;

	CloseBannerListener(ChangePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String gcmId = GCMRegistrar.getRegistrationId(activity);
		// GCMRegistrar gives an empty string, not null, when it holds no id, so registering with
		// sender "pts" and reading again is tried only in that case.
		if ("".equals(gcmId)) {
			GCMRegistrar.register(activity, "pts");
			gcmId = GCMRegistrar.getRegistrationId(activity);
		}
		activity.requestAccount(gcmId);
	}
}
