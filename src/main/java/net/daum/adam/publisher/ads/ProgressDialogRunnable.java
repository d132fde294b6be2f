/*
 * Runnable that shows the given progress dialog with a loading message and lets the user cancel
 * it.
 */
package net.daum.adam.publisher.ads;

import android.app.ProgressDialog;

class ProgressDialogRunnable implements Runnable {
	final AdView2 view;
	final ProgressDialog dialog;

	ProgressDialogRunnable(AdView2 view, ProgressDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.setMessage("Loading...");
		dialog.setCancelable(true);
		dialog.show();
	}

}
