/*
 * Fills bannerView's coupon_count label from the coupon_count string resource, formatted with the
 * count of the first USER_INFO in msg.obj.
 */
package com.telredex.app.pts;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.telredex.packet.pts.VipPacket;

class CouponCountHandler extends Handler {
    final VipZoneActivity activity;

    CouponCountHandler(VipZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        VipPacket.USER_INFO[] result = (VipPacket.USER_INFO[]) msg.obj;
        // A null or empty array leaves the label untouched, and only element 0 is ever read.
        if ((result != null) && (result.length > 0)) {
            String couponFmt = activity.getResources().getString(R.string.coupon_count);
            String countString = String.format(couponFmt, new Object[]{result[0].coupon_count});
            ((TextView) this.activity.bannerView.findViewById(R.id.coupon_count)).setText(countString);
        }
    }
}
