/*
 * Dialog button handler that dismisses the clicked dialog and then finishes the registration
 * activity it was built with.
 */
package com.telredex.app.ad;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

	final RegistActivity activity;

	FinishClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
