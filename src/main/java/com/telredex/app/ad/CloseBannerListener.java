package com.telredex.app.ad;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

/**
 * "Yes" of the ask_get_gcm dialog: asks the server for the account tied to this device's push id.
 * A device without one has no account tied to it; it registers, and its id arrives later.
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
		if ("".equals(gcmId)) {
			GCMRegistrar.register(activity, "pts");
			Toast.makeText(activity, ResString.gcm_not_available, Toast.LENGTH_LONG).show();
			return;
		}
		activity.requestAccount(gcmId);
	}
}
