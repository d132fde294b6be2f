/*
 * A Runnable that asks the main server for the ad network order and stores it in
 * container.networkOrder as ids mapped by getNetworkId. A failure is printed and shown through
 * PacketClient.showError on the container's activity. In every case handler then gets message 0,
 * so the container goes on with either the new order or the one it already held.
 */
package com.telredex.app.pts;

import android.app.Activity;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;

class AdSequenceLoader implements Runnable {
    final AdContainer container;

    AdSequenceLoader(AdContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        try {
            Request request = new Request("main");
            request.params.put("req", "ad_sequence");
            Packet response = PacketClient.sendPacket(UrlUtils.serverUrl("main"), new Packet(request));
            String[] items = (String[]) response.getData();

            int length = items.length;
            // An empty list returns here and leaves networkOrder as it was, yet the finally block
            // still sends the message.
            if (length == 0) return;
            container.networkOrder = new int[length];
            for (int i = 0; i < length; i++) {
                container.networkOrder[i] = container.getNetworkId(items[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PacketClient.showError((Activity) container.getContext(), e);
        } finally {
            container.handler.sendEmptyMessage(0);
        }
    }
}
