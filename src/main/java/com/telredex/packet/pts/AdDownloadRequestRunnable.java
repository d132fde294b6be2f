/*
 * Reports a download of one ad to the server, sending the device id, the ad index and the wdate
 * value as given, then posts the reply to the handler. It follows the same flow as the delete
 * request: what is fixed at 0, and obj is the reply data or null.
 */
package com.telredex.packet.pts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.VipPacket.REQUEST_AD_DOWN;

class AdDownloadRequestRunnable implements Runnable {
    private final Context context;
    private final String adIdx;
    private final String wdate;
    private final Handler handler;

    AdDownloadRequestRunnable(Context context, String adIdx, String wdate, Handler handler) {
        this.context = context;
        this.adIdx = adIdx;
        this.wdate = wdate;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            REQUEST_AD_DOWN adList = new REQUEST_AD_DOWN();
            adList.device_id = VipHelper.getDeviceID(context);
            adList.ad_idx = adIdx;
            adList.wdate = wdate;
            // Any failure here is silently dropped, so the handler gets no message at all rather
            // than an error.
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
