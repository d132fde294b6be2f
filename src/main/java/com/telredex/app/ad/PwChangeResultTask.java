/*
 * Shows the outcome of a password change on the UI thread. Only a result code equal to
 * Packet.RESULT_SUCCESS counts as success; then it saves the login info, turns auto-login off,
 * confirms with a toast and replaces the screen with LoginActivity, while anything else, null
 * included, only shows the failure toast.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.telredex.packet.iad.Packet;

class PwChangeResultTask implements Runnable {

	final SendPacketTask task;
	private final ProgressDialog progressDialog;
	private final String resultCode;
	private final String pw;

	PwChangeResultTask(final SendPacketTask task, final ProgressDialog progressDialog, final String resultCode, final String pw) {
		this.task = task;
		this.progressDialog = progressDialog;
		this.resultCode = resultCode;
		this.pw = pw;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		if (Packet.RESULT_SUCCESS.equals(resultCode)) {
			task.activity.saveLoginInfo(pw, "");
			PrefsAesHelper.putPref(task.activity, "pref_key_bool_auto_login", false);
			Toast.makeText(task.activity, ResString.pw_changed, Toast.LENGTH_SHORT).show();
			task.activity.startActivity(new Intent(task.activity, LoginActivity.class));
			task.activity.finish();
		}
		else {
			Toast.makeText(task.activity, ResString.pw_change_faild, Toast.LENGTH_SHORT).show();
		}
	}

}
