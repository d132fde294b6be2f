/*
 * Dialog button listener that dismisses the dialog and then finishes the fragment's activity,
 * which closes the screen hosting the fragment.
 */
package com.telredex.app.pts.ktp;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final KakaoProfileFragment fragment;
	
	FinishDialogListener(KakaoProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface v, int which) {
		v.dismiss();
		fragment.activity.finish();
	}

}
