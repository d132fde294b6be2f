/*
 * Spends a coupon on a theme by sending the device id and the theme id, passed through unchanged,
 * to the server. It then posts the reply data, or null when no packet came back, to the handler
 * under the caller's what code.
 */
package com.telredex.packet.pts;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.VipPacket.REQUEST_USE_TO_COUPON;

class UseCouponRequestRunnable implements Runnable {
    private final Activity activity;
    private final String themeId;
    private final Handler handler;
    private final int what;

    UseCouponRequestRunnable(Activity activity, String themeId, Handler handler, int what) {
        this.activity = activity;
        this.themeId = themeId;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            REQUEST_USE_TO_COUPON requestUseToCoupon = new REQUEST_USE_TO_COUPON();
            requestUseToCoupon.device_id = VipHelper.getDeviceID(activity);
            requestUseToCoupon.theme_id = themeId;
            // Blocking call; when it or the steps below throw, PacketClient.showError runs with
            // the activity and no message is sent.
            final Packet packet = PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(requestUseToCoupon));
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                if (packet != null) {
                    msg.obj = packet.getData();
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            PacketClient.showError(activity, e);
        }
    }
}
