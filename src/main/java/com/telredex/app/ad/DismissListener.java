/*
 * Dialog button handler whose only effect is to dismiss the dialog it belongs to.
 */
package com.telredex.app.ad;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener {

	final LoginActivity activity;

	DismissListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
