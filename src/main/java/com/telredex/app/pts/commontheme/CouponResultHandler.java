/*
 * Reads a result code string from msg.obj. "0" shows the coupon-used toast and then downloads, "1"
 * downloads with no toast, and any other code shows the not-enough-coupon notice.
 */
package com.telredex.app.pts.commontheme;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telredex.app.pts.R;

class CouponResultHandler extends Handler {

	final CouponDownloadListener owner;

	CouponResultHandler(CouponDownloadListener owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a non-null String; a null value would throw at equals.
		String resultCode = (String) msg.obj;
		if (resultCode.equals("0")) {
			// 쿠폰이용 성공!!
			Toast.makeText(this.owner.fragment.getActivity(), R.string.used_coupon, Toast.LENGTH_SHORT).show();
			this.owner.fragment.download();
		} else if (resultCode.equals("1")) {
			this.owner.fragment.download();
		} else {
			this.owner.fragment.showNotEnoughCoupon();
		}
	}
}
