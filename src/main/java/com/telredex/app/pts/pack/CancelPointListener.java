/*
 * Handles the No button of the point prompt by closing the prompt and then the package download
 * dialog, which it reaches through CheckPointRunnable, so nothing is downloaded.
 */
package com.telredex.app.pts.pack;

import android.content.DialogInterface;

class CancelPointListener implements DialogInterface.OnClickListener {
	final PointConfirmRunnable owner;

	CancelPointListener(PointConfirmRunnable pointConfirmRunnable) {
		owner = pointConfirmRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.owner.dismiss();
	}
}
