/*
 * UI-thread callback for a failed uncompress. It closes the progress dialog, shows a short
 * unknown-error toast and deletes the downloaded file at filePath. It must run on the UI thread
 * because it touches the dialog and shows a toast, so UncompressRunnable posts it with
 * runOnUiThread.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

import java.io.File;

class UncompressErrorRunnable implements Runnable {

	final UncompressRunnable runner;
	private final ProgressDialog progressDialog;
	private final Activity activity;
	private final String filePath;

	UncompressErrorRunnable(UncompressRunnable runner, ProgressDialog progressDialog, Activity activity, String filePath) {
		this.runner = runner;
		this.progressDialog = progressDialog;
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		(new File(filePath)).delete();
	}

}
