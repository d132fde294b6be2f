/*
 * Dialog button handler that dismisses the dialog and asks VipHelper for a coupon download of the
 * current theme's id, with the result going to CouponResultHandler.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

import com.telredex.packet.pts.VipHelper;

class CouponDownloadListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;

	CouponDownloadListener(CommonThemesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		VipHelper.requestCouponDownload(this.fragment.getActivity(), String.valueOf(this.fragment.themeItem.id), 0, new CouponResultHandler(this));
	}
}
