/*
 * Fetches the ad list for this device, picks the one usable ad through VipHelper.getPossibleAdList
 * and hands it to the handler under the caller's what code. When no ad qualifies, a coupon request
 * is fired before the message goes out, and obj is null. Failures are passed to
 * PacketClient.showError with the activity.
 */
package com.telredex.packet.pts;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.VipPacket.AD_LIST;
import com.telredex.packet.pts.VipPacket.REQUEST_AD_LIST;

class AdListRequestRunnable implements Runnable {
    private final Activity activity;
    private final Handler handler;
    private final int what;

    AdListRequestRunnable(Activity activity, Handler handler, int what) {
        this.activity = activity;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            REQUEST_AD_LIST adList = new REQUEST_AD_LIST();
            adList.device_id = VipHelper.getDeviceID(activity);
            Packet packet = PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(adList));
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                if (packet != null) {
                    final AD_LIST[] ad_lists = (AD_LIST[]) packet.getData();
                    final AD_LIST adData = VipHelper.getPossibleAdList(activity, ad_lists);
                    // 가능한 광고가 없으면 쿠폰을 요청한다
                    if (adData == null) {
                        VipHelper.requestGetCouponForNotExistAd(activity);
                    }
                    // obj stays null both when no packet arrived and when no ad qualified, so the
                    // receiver cannot tell the two apart.
                    msg.obj = adData;
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            PacketClient.showError(activity, e);
        }
    }
}
