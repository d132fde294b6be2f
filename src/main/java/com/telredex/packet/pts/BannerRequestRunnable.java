/*
 * Requests banner data from the ad server with a bare "banner" string as the packet body. It posts
 * the reply data, or null, to the handler under the caller's what code.
 */
package com.telredex.packet.pts;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.network.PacketClient;

class BannerRequestRunnable implements Runnable {
    private final Handler handler;
    private final int what;
    private final Activity activity;

    BannerRequestRunnable(Handler handler, int what, Activity activity) {
        this.handler = handler;
        this.what = what;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Packet packet = PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet("banner"));
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                if (packet != null) {
                    msg.obj = packet.getData();
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Errors go to PacketClient.showError with the activity, and in that case the handler
            // receives no message.
            PacketClient.showError(activity, e);
        }
    }
}
