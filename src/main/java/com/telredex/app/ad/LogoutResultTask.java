package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Button;

/**
 * UI-thread step that resets the login screen to logged out and clears auto-login.
 */
class LogoutResultTask implements Runnable {

	final LogoutTask t;
	private final ProgressDialog progressDialog;

	LogoutResultTask(final LogoutTask t, final ProgressDialog progressDialog) {
		this.t = t;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		this.progressDialog.dismiss();
		((Button) this.t.activity.findViewById(ResId.btn_login)).setText(ResString.login);
		this.t.activity.idInput.setEnabled(true);
		this.t.activity.pwInput.setEnabled(true);
		this.t.activity.autoLoginCheck.setChecked(false);
		this.t.activity.loggedIn = false;
	}

}
