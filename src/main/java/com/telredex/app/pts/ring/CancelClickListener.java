/*
 * The cancel button of the purchase confirmation. It keeps a reference to its owner view but only
 * dismisses the dialog.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;

/** Closes the purchase confirmation. */
class CancelClickListener implements DialogInterface.OnClickListener {
	final BellstorePurchaseView owner;

	CancelClickListener(BellstorePurchaseView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
