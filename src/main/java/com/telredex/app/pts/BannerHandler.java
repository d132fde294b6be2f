/*
 * Takes the BANNER_LIST array carried in msg.obj and passes it to the activity's bannerView; every
 * message this handler receives is cast that way.
 */
package com.telredex.app.pts;

import android.os.Handler;
import android.os.Message;

import com.telredex.packet.pts.VipPacket;

class BannerHandler extends Handler {
    final VipZoneActivity activity;

    BannerHandler(VipZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        VipPacket.BANNER_LIST[] result = (VipPacket.BANNER_LIST[]) msg.obj;
        activity.bannerView.setBannerImages(result);
    }
}
