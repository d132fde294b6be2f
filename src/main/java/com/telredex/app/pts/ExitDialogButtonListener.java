/*
 * Handles the exit dialog buttons: exit clears the exit_banner flag and finishes the activity,
 * cancel just dismisses the dialog, and clicks on any other view are ignored.
 */
package com.telredex.app.pts;

import android.app.Dialog;
import android.view.View;

class ExitDialogButtonListener implements View.OnClickListener {
	final PhoneThemeShopActivity activity;
	private final Dialog dialog;

	ExitDialogButtonListener(PhoneThemeShopActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.exit:
			BgProviderPrefs.setPref(activity, "exit_banner", Boolean.valueOf(false));
			activity.finish();
			break;
		case R.id.cancel:
			dialog.dismiss();
			break;
		}
	}
}
