/*
 * Shown on the UI thread when the download-key request gets no reply or an "E" reply. The alert
 * tells the user to retry from the purchase list, and its OK button just dismisses it.
 */
package com.telredex.app.pts.ring;

import android.app.AlertDialog;
import android.content.Context;

import com.telredex.app.pts.R;

class RetryAlertRunnable implements Runnable {
	final DownloadRunnable parent;
	private final Context context;
	
	RetryAlertRunnable(DownloadRunnable parent, Context context) {
		this.parent = parent;
		this.context = context;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.retry_in_purchase_list);
		builder.setNeutralButton(android.R.string.ok, new DismissClickListener(this));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
