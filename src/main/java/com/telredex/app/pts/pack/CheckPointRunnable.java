/*
 * Runs on the worker thread started by showLoadingDialog. It loads the account, reads the login
 * state once and hands that value to PointConfirmRunnable on the UI thread. The UI thread then
 * builds the prompt and closes the progress dialog that is still showing.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;

class CheckPointRunnable implements Runnable{

	final PackageDownloadDialog owner;
	private final Activity activity;
	private final ProgressDialog dialog;

	CheckPointRunnable(PackageDownloadDialog packageDownloadDialog, Activity activity, ProgressDialog dialog) {
		owner = packageDownloadDialog;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		AccountManager.loadAccount(activity);
		boolean loggedIn = AccountManager.isLoggedIn();
		// Dialogs must be built on the UI thread, so only the captured boolean crosses threads.
		activity.runOnUiThread(new PointConfirmRunnable(this, activity, loggedIn, dialog));
	}

}
