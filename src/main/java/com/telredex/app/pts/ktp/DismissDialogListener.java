/*
 * Dialog button listener that only dismisses its dialog, leaving the fragment and its activity
 * running.
 */
package com.telredex.app.pts.ktp;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final KakaoProfileFragment fragment;
	
	DismissDialogListener(KakaoProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface v, int which) {
		v.dismiss();
	}

}
