/*
 * Handles the Yes button of the spend prompt by going from PointConfirmRunnable through
 * CheckPointRunnable to PackageDownloadDialog and starting the single-item download there.
 */
package com.telredex.app.pts.pack;

import android.content.DialogInterface;

class ConfirmSpendListener implements DialogInterface.OnClickListener {
	final PointConfirmRunnable owner;

	ConfirmSpendListener(PointConfirmRunnable pointConfirmRunnable) {
		owner = pointConfirmRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.owner.startDownload();
	}
}
