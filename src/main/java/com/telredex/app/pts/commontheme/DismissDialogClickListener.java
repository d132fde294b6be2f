/*
 * View click listener that dismisses a Dialog given at construction, for buttons that are plain
 * views rather than dialog buttons.
 */
package com.telredex.app.pts.commontheme;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final CommonThemesDetailFragment fragment;

	private final Dialog dialog;

	DismissDialogClickListener(CommonThemesDetailFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
