/*
 * Runs once unpacking ends: dismisses the progress dialog, shows a completion toast, then asks the
 * detail fragment, reached through the owning runnable's handler, to run the related app.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

class UncompressCompleteRunnable implements Runnable {

	final UncompressRunnable owner;

	private final ProgressDialog progressDialog;

	private final Activity activity;

	UncompressCompleteRunnable(UncompressRunnable owner, ProgressDialog progressDialog, Activity activity) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.activity = activity;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		Toast.makeText(activity, R.string.uncompress_completed, Toast.LENGTH_SHORT).show();
		this.owner.handler.fragment.runRelatedApp();
	}
}
