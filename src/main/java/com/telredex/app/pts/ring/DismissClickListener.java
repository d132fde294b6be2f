/*
 * Handles the neutral button of the retry alert by dismissing the clicked dialog, whatever button
 * index arrives.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final RetryAlertRunnable parent;
	
	DismissClickListener(RetryAlertRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
