/*
 * Handles the Yes button shown to logged-out users. It closes the prompt and the package download
 * dialog, then opens LoginActivity.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.telredex.app.ad.LoginActivity;

class GoToLoginListener implements DialogInterface.OnClickListener {
	final PointConfirmRunnable owner;
	private final Activity activity;

	GoToLoginListener(PointConfirmRunnable pointConfirmRunnable, Activity activity) {
		owner = pointConfirmRunnable;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is reached through PointConfirmRunnable and then CheckPointRunnable.
		owner.owner.owner.dismiss();
		activity.startActivity(new Intent(this.activity, LoginActivity.class));
	}
}
