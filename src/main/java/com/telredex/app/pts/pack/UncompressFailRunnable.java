/*
 * Posted to the UI thread when extraction fails. It closes the progress dialog, shows a generic
 * error toast and deletes the archive path.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

import java.io.File;

class UncompressFailRunnable implements Runnable {
	final UncompressRunnable owner;
	private final ProgressDialog dialog;
	private final Activity activity;
	private final String path;

	UncompressFailRunnable(UncompressRunnable uncompressRunnable, ProgressDialog dialog, Activity activity, String srcPath) {
		owner = uncompressRunnable;
		this.dialog = dialog;
		this.activity = activity;
		this.path = srcPath;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
		Toast.makeText(this.activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		// The result is ignored, so deleting a file that UncompressRunnable's finally block
		// already removed changes nothing.
		new File(this.path).delete();
	}
}
