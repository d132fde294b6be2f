/*
 * Dialog button listener that ignores every click; it only keeps a reference to the fragment.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;

	EmptyDialogClickListener(CommonThemesDetailFragment commonthemesdetailfragment) {
		fragment = commonthemesdetailfragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
