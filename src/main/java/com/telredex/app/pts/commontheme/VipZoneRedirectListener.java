/*
 * Dialog button handler that dismisses the dialog, selects tab 0 of the hosting VipZoneActivity
 * and then goes back. The casts require the fragment to be hosted there.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

import com.telredex.app.pts.VipZoneActivity;

class VipZoneRedirectListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;

	VipZoneRedirectListener(CommonThemesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		((VipZoneActivity) this.fragment.getActivity()).selectTab(0);
		((VipZoneActivity) this.fragment.getActivity()).onBackPressed();
	}
}
