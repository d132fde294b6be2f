/*
 * Asks AccountManager to log out and then posts LogoutResultTask; it is posted even when logout
 * throws, after showError, so the screen switches to logged-out either way.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;

class LogoutTask implements Runnable {

	final LoginActivity activity;
	private final ProgressDialog progressDialog;

	LogoutTask(final LoginActivity activity, final ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		try {
			AccountManager.logout();
		} catch (final Exception e) {
			AccountManager.showError(this.activity, e);
		}
		this.activity.runOnUiThread(new LogoutResultTask(this, this.progressDialog));
	}

}
