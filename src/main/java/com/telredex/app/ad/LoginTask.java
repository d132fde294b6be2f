/*
 * Sends a prepared login packet through AccountManager and posts LoginResultTask to the UI thread
 * with the outcome plus the typed email and password, which that task may save.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

class LoginTask implements Runnable {

	final LoginActivity activity;
	private final Packet loginData;
	private final ProgressDialog progressDialog;
	private final String email;
	private final String password;

	LoginTask(final LoginActivity activity, final Packet loginData, final ProgressDialog progressDialog, final String email, final String password) {
		this.activity = activity;
		this.loginData = loginData;
		this.progressDialog = progressDialog;
		this.email = email;
		this.password = password;
	}

	@Override
	public void run() {
		boolean loginResult = false;
		try {
			loginResult = AccountManager.login(this.loginData);
		} catch (final Exception e) {
			// The error is reported and loginResult stays false, so the result task still runs and
			// shows the failure.
			AccountManager.showError(this.activity, e);
		}
		this.activity.runOnUiThread(new LoginResultTask(this, this.progressDialog, loginResult, this.email, this.password));
	}

}
