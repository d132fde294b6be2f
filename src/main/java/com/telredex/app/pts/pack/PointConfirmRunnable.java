/*
 * Builds and shows the point prompt on the UI thread, using the login state found by
 * CheckPointRunnable. Logged-in users are asked to confirm spending points, and Yes starts the
 * download. Others are asked to go to login. No and cancel both close the package download dialog.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.telredex.app.pts.R;

class PointConfirmRunnable implements Runnable {

	final CheckPointRunnable owner;
	private final boolean loggedIn;
	private final ProgressDialog dialog;
	private final Activity activity;

	PointConfirmRunnable(CheckPointRunnable checkPointRunnable, Activity activity, boolean loggedIn, ProgressDialog dialog) {
		owner = checkPointRunnable;
		this.activity = activity;
		this.loggedIn = loggedIn;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.notice2);
		if(loggedIn) {
			// A positive dcpoint takes precedence over point; for example, point 100 with dcpoint
			// 80 shows 80, and dcpoint 0 shows 100.
			builder.setMessage(activity.getString(R.string.ask_spend_point, owner.owner.themeItem.dcpoint > 0 ? owner.owner.themeItem.dcpoint : owner.owner.themeItem.point));
			builder.setPositiveButton(android.R.string.yes, new ConfirmSpendListener(this));
		} else {
			builder.setMessage(R.string.ask_move_to_login);
			builder.setPositiveButton(android.R.string.yes, new GoToLoginListener(this, activity));
		}
		builder.setNegativeButton(android.R.string.no, new CancelPointListener(this));
		builder.setOnCancelListener(new PointCancelListener(this));
		// The loading dialog from showLoadingDialog is closed only here, just before the prompt
		// replaces it.
		dialog.dismiss();
		builder.show();
	}
}
