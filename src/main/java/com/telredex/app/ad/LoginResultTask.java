/*
 * On the UI thread after a login attempt, dismisses the progress dialog. On success it returns the
 * session ID, nickname and email to the calling activity as an OK result, stores credentials
 * according to the auto-login preference and closes the login screen; a failure only shows a toast
 * and leaves the screen open.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.telredex.app.ad.net.AccountManager;

class LoginResultTask implements Runnable {

	final LoginTask task;
	private final ProgressDialog progressDialog;
	private final boolean loginResult;
	private final String email;
	private final String password;

	LoginResultTask(final LoginTask task, final ProgressDialog progressDialog, final boolean loginResult, final String email, final String password) {
		this.task = task;
		this.progressDialog = progressDialog;
		this.loginResult = loginResult;
		this.email = email;
		this.password = password;
	}

	@Override
	public void run() {
		this.progressDialog.dismiss();
		if (this.loginResult) {
			final Intent result = new Intent();
			// Read from AccountManager.accountInfo, which is read only when login returned true.
			result.putExtra("com.telredex.app.ad.SID", AccountManager.accountInfo.sessionId);
			result.putExtra("com.telredex.app.ad.NICK", AccountManager.accountInfo.nick);
			result.putExtra("com.telredex.app.ad.EMAIL", AccountManager.accountInfo.email);
			this.task.activity.setResult(Activity.RESULT_OK, result);

			Toast.makeText(this.task.activity, ResString.login_completed, Toast.LENGTH_SHORT).show();

			// With auto-login on, email and password go to saveLoginInfo; otherwise only the email
			// is kept, under the user ID preference. The preference counts as false when unset.
			if ((Boolean) PrefsAesHelper.getPref(this.task.activity, "pref_key_bool_auto_login", false)) {
				this.task.activity.saveLoginInfo(this.email, this.password);
			}
			else {
				PrefsAesHelper.putPref(this.task.activity, "pref_key_str_user_id", this.email);
			}
			this.task.activity.finish();
		}
		else {
			Toast.makeText(this.task.activity, ResString.login_failed, Toast.LENGTH_SHORT).show();
		}
	}

}
