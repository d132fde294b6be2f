/*
 * Posted to the UI thread when a download-key request ends, it closes both the progress dialog and
 * the track dialog, whether the request succeeded or not.
 */
package com.telredex.app.pts.ring;

import android.app.Dialog;
import android.app.ProgressDialog;

class DismissDialogsRunnable implements Runnable {
	final DownloadRunnable parent;
	private final ProgressDialog progressDialog;
	private final Dialog dialog;
	
	DismissDialogsRunnable(DownloadRunnable parent, ProgressDialog progressDialog, Dialog dialog) {
		this.parent = parent;
		this.progressDialog = progressDialog;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		progressDialog.dismiss();
		dialog.dismiss();
	}
}
