/*
 * Runs on the UI thread after registration and always closes the progress dialog first. On success
 * it stores the user id in preferences and shows the tutorial ad dialog if an ad was fetched. Any
 * other result code, including null, shows a failure toast.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.packet.iad.Packet;

class RegistDoneTask implements Runnable {

	private final String resultCode, id;
	private final ProgressDialog dialog;

	final RegistTask registTask;

	RegistDoneTask(RegistTask registTask, ProgressDialog dialog, String resultCode,
			String id) {
		this.registTask = registTask;
		this.dialog = dialog;
		this.resultCode = resultCode;
		this.id = id;
	}

	@Override
	public void run() {
		dialog.dismiss();
		if (Packet.RESULT_SUCCESS.equals(resultCode)) {
			PrefsAesHelper.putPref(registTask.activity,
					"pref_key_str_user_id", id);

			if (registTask.activity.tutorialAd != null)
				registTask.activity.showTutorialAdDialog();
		} else
			Toast.makeText(registTask.activity, ResString.regist_failed,
					Toast.LENGTH_SHORT).show();
	}
}
