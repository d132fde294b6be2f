package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Button;

/**
 * Shows logout and locks the id and password fields when logged in, the reverse otherwise, then
 * dismisses the progress dialog.
 */
class LoginStateUpdateTask implements Runnable {

	final LoginStateLoadTask t;
	private final ProgressDialog progressDialog;

	LoginStateUpdateTask(final LoginStateLoadTask t, final ProgressDialog progressDialog) {
		this.t = t;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		final Button loginButton = (Button) this.t.activity.findViewById(ResId.btn_login);
		loginButton.setText(this.t.activity.loggedIn ? ResString.logout : ResString.login);
		this.t.activity.idInput.setEnabled(!this.t.activity.loggedIn);
		this.t.activity.pwInput.setEnabled(!this.t.activity.loggedIn);
		this.progressDialog.dismiss();
	}

}
