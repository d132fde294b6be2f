/*
 * Handles back or outside-tap cancellation of the point prompt by closing the package download
 * dialog two owner links up, just as the No button does.
 */
package com.telredex.app.pts.pack;

import android.content.DialogInterface;

class PointCancelListener implements DialogInterface.OnCancelListener {
	final PointConfirmRunnable owner;

	PointCancelListener(PointConfirmRunnable pointConfirmRunnable) {
		owner = pointConfirmRunnable;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.owner.owner.dismiss();
	}
}
