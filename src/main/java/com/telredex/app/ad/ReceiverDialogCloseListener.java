/*
 * Close handler installed by the install receiver once the package is detected; a click dismisses
 * the install dialog.
 */
package com.telredex.app.ad;

import android.app.Dialog;
import android.view.View;

class ReceiverDialogCloseListener implements View.OnClickListener {

	private final Dialog dialog;

	final PackageInstallReceiver receiver;

	ReceiverDialogCloseListener(PackageInstallReceiver receiver, Dialog dialog) {
		this.receiver = receiver;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
