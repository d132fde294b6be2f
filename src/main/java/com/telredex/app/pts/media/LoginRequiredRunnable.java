/*
 * Handles the UI-thread branch of AdInfoRequestTask when login could not be confirmed. It shows
 * the need_login toast, opens LoginActivity and dismisses the loading dialog if one was given.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.telredex.app.ad.LoginActivity;
import com.telredex.app.pts.R;

class LoginRequiredRunnable implements Runnable {
	
	final AdInfoRequestTask task;
	
	private final Activity activity;
	
	private final ProgressDialog dialog;
	
	LoginRequiredRunnable(AdInfoRequestTask task, Activity activity, ProgressDialog dialog) {
		
		this.task = task;
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		
		Toast.makeText(this.activity, R.string.need_login, Toast.LENGTH_SHORT).show();
		this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
		
		if (this.dialog != null)
			this.dialog.dismiss();
	}
}
