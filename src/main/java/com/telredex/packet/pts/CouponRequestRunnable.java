/*
 * Asks the server for this device's coupon data and posts the reply data, or null when no packet
 * came back, to the handler under the caller's what code. It makes a blocking network call, so it
 * belongs on a worker thread.
 */
package com.telredex.packet.pts;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.VipPacket.REQUEST_USER_COUPON;

class CouponRequestRunnable implements Runnable {
    private final Activity activity;
    private final Handler handler;
    private final int what;

    CouponRequestRunnable(Activity activity, Handler handler, int what) {
        this.activity = activity;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            REQUEST_USER_COUPON requestUserCoupon = new REQUEST_USER_COUPON();
            requestUserCoupon.device_id = VipHelper.getDeviceID(activity);
            Packet packet = PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(requestUserCoupon));
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                if (packet != null) {
                    msg.obj = packet.getData();
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // On failure the error is shown through the activity, and the handler gets no message.
            PacketClient.showError(activity, e);
        }
    }
}
