/*
 * On the UI thread, closes the progress dialog and returns the login screen to its logged-out
 * state: login button label, editable ID and password fields, auto-login unchecked and loggedIn
 * cleared.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Button;

class LogoutResultTask implements Runnable {

	final LogoutTask task;
	private final ProgressDialog progressDialog;

	LogoutResultTask(final LogoutTask task, final ProgressDialog progressDialog) {
		this.task = task;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		this.progressDialog.dismiss();
		((Button) this.task.activity.findViewById(ResId.btn_login)).setText(ResString.login);
		this.task.activity.idInput.setEnabled(true);
		this.task.activity.pwInput.setEnabled(true);
		this.task.activity.autoLoginCheck.setChecked(false);
		this.task.activity.loggedIn = false;
	}

}
