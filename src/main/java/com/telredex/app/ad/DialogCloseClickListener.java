/*
 * View click handler that dismisses the dialog given at construction and keeps no other state.
 */
package com.telredex.app.ad;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DialogCloseClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
