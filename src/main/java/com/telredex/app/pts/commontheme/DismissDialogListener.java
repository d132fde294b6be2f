/*
 * Dialog button handler that closes its dialog and nothing more, while holding the detail fragment
 * passed to it.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;

	DismissDialogListener(CommonThemesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
