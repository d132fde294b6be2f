/*
 * Updates the login screen from the stored login state: the button reads logout while logged in
 * and login otherwise, and the ID and password fields are editable only when logged out; the
 * progress dialog is closed last.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Button;

class LoginStateUpdateTask implements Runnable {

	final LoginStateLoadTask task;
	private final ProgressDialog progressDialog;

	LoginStateUpdateTask(final LoginStateLoadTask task, final ProgressDialog progressDialog) {
		this.task = task;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		final Button loginButton = (Button) this.task.activity.findViewById(ResId.btn_login);
		loginButton.setText(this.task.activity.loggedIn ? ResString.logout : ResString.login);
		this.task.activity.idInput.setEnabled(!this.task.activity.loggedIn);
		this.task.activity.pwInput.setEnabled(!this.task.activity.loggedIn);
		this.progressDialog.dismiss();
	}

}
