/*
 * Click listener for views in a custom dialog. A click on the view with id exit opens a store page
 * through MarketLauncher. After a click on any view it is attached to, the dialog is dismissed.
 */
package com.telredex.app.pts.commontheme;

import android.app.Dialog;
import android.view.View;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.MarketLauncher;

class ExitDialogClickListener implements View.OnClickListener {

	final CommonThemesDetailFragment fragment;
	private final Dialog dialog;

	ExitDialogClickListener(CommonThemesDetailFragment commonthemesdetailfragment, Dialog dialog1) {
		fragment = commonthemesdetailfragment;
		dialog = dialog1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
			MarketLauncher.openUrl(fragment.getActivity(), "market://details?id=com.campmobile.launcher");
			break;
		}
		dialog.dismiss();
	}
}
