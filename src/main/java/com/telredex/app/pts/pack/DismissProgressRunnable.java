/*
 * Posted to the UI thread by DownloadItemRunnable when the single-item request finishes or fails,
 * to close its progress dialog.
 */
package com.telredex.app.pts.pack;

import android.app.ProgressDialog;

class DismissProgressRunnable implements Runnable {
	final DownloadItemRunnable owner;
	private final ProgressDialog dialog;

	DismissProgressRunnable(DownloadItemRunnable downloadItemRunnable, ProgressDialog dialog) {
		owner = downloadItemRunnable;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
