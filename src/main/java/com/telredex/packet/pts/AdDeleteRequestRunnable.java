/*
 * Sends an ad-delete request for one ad index, tagged with this device's id, and posts the reply
 * to the handler. The message always uses what 0 and carries the reply data, or null when no
 * packet came back.
 */
package com.telredex.packet.pts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.VipPacket.REQUEST_AD_DELETE;

class AdDeleteRequestRunnable implements Runnable {
    private final Context context;
    private final String adIdx;
    private final Handler handler;

    AdDeleteRequestRunnable(Context context, String adIdx, Handler handler) {
        this.context = context;
        this.adIdx = adIdx;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            REQUEST_AD_DELETE adList = new REQUEST_AD_DELETE();
            adList.device_id = VipHelper.getDeviceID(context);
            adList.ad_idx = adIdx;
            // Blocking call, so run() belongs on a worker thread; if anything here throws, the
            // handler receives no message at all.
            Packet packet = PacketClient.sendPacket(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(adList));
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                if (packet != null) {
                    msg.obj = packet.getData();
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }
}
