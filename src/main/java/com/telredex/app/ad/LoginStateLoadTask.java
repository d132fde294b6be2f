/*
 * Reads whether a user is logged in, stores it in the activity's loggedIn field and only then
 * posts LoginStateUpdateTask, which reads that field, to the UI thread.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;

class LoginStateLoadTask implements Runnable {

	final LoginActivity activity;
	private final ProgressDialog progressDialog;

	LoginStateLoadTask(final LoginActivity activity, final ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		this.activity.loggedIn = AccountManager.isLoggedIn();
		this.activity.runOnUiThread(new LoginStateUpdateTask(this, this.progressDialog));
	}

}
