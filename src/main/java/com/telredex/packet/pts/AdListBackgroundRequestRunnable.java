/*
 * Fetches the ad list for this device, picks the one ad VipHelper.getPossibleAdList allows, and
 * posts it to the handler with the caller's what code. It differs from the activity-bound list
 * request only in taking a plain Context and swallowing errors instead of showing them, so it
 * suits callers with no screen.
 */
package com.telredex.packet.pts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.VipPacket.AD_LIST;
import com.telredex.packet.pts.VipPacket.REQUEST_AD_LIST;

class AdListBackgroundRequestRunnable implements Runnable {
    private final Context context;
    private final Handler handler;
    private final int what;

    AdListBackgroundRequestRunnable(Context context, Handler handler, int what) {
        this.context = context;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            REQUEST_AD_LIST adList = new REQUEST_AD_LIST();
            adList.device_id = VipHelper.getDeviceID(context);
            Packet packet = PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(adList));
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                if (packet != null) {
                    // The cast assumes the list reply holds an AD_LIST array; any other payload
                    // throws, the exception is swallowed, and no message is sent.
                    final AD_LIST[] ad_lists = (AD_LIST[]) packet.getData();
                    final AD_LIST adData = VipHelper.getPossibleAdList(context, ad_lists);
                    // 가능한 광고가 없으면 쿠폰을 요청한다
                    if (adData == null) {
                        VipHelper.requestGetCouponForNotExistAd(context);
                    }
                    msg.obj = adData;
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }
}
