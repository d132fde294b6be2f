/*
 * Dialog button handler that closes the dialog and opens the ad progress screen, passing the
 * registration screen's tutorial ad as the "data_adinfo" extra. It then finishes the registration
 * screen.
 */
package com.telredex.app.ad;

import android.content.DialogInterface;
import android.content.Intent;

class AdStartClickListener implements DialogInterface.OnClickListener {

	final RegistActivity activity;

	AdStartClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent i = new Intent(activity, AdProgressActivity.class);
		i.putExtra("data_adinfo", activity.tutorialAd);
		activity.startActivity(i);
		activity.finish();
	}
}
