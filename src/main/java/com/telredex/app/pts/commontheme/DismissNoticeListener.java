/*
 * Handler for a notice dialog's button; the click dismisses the dialog and has no other effect on
 * the fragment.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

class DismissNoticeListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;

	DismissNoticeListener(CommonThemesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
