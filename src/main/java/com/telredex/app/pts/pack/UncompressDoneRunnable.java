/*
 * Posted to the UI thread by UncompressRunnable after a successful extraction, to close the
 * progress dialog and show a completion toast.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

class UncompressDoneRunnable implements Runnable {
	final UncompressRunnable owner;
	private final ProgressDialog dialog;
	private final Activity activity;

	UncompressDoneRunnable(UncompressRunnable uncompressRunnable, ProgressDialog dialog, Activity activity) {
		owner = uncompressRunnable;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
		Toast.makeText(this.activity, R.string.uncompress_completed, Toast.LENGTH_SHORT).show();
	}
}
