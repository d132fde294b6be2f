/*
 * Posted to the UI thread as the last step of BillingRunnable, it closes the purchase progress
 * dialog on every outcome.
 */
package com.telredex.app.pts.ring;

import android.app.ProgressDialog;

class DismissProgressRunnable implements Runnable {
	final BillingRunnable parent;
	private final ProgressDialog progressDialog;
	
	DismissProgressRunnable(BillingRunnable parent, ProgressDialog progressDialog) {
		this.parent = parent;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void run() {
		progressDialog.dismiss();
	}
}
