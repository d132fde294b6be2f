/*
 * Background task that sends one request to the server chosen by its serverType and hands the
 * reply to a Handler. The Handler receives a Message tagged with the what code and carrying the
 * reply's data, or null when the send failed. A failure also shows an error through the Activity
 * before the message goes out.
 */
package com.telredex.packet.pts;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;

/**
 * Runnable that requests a {@link Request} of the specified serverType.
 * Sends the result along with the supplied what parameter to the handler.
 */
class RequestRunnable implements Runnable {

    private final Request request;

    private final Activity activity;

    private final Handler handler;

    private final int what;

    /**
     * Creates a new RequestRunnable
     *
     * @param request  request to send
     * @param activity activity used to show errors
     * @param handler  handler receiving the result
     * @param what     message code
     */
    RequestRunnable(final Request request, final Activity activity, final Handler handler,
                    final int what) {
        this.request = request;
        this.activity = activity;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {

        // Stays null when sendPacket throws, so the message below still goes out, with no obj.
        Packet rx = null;
        try {
            rx = PacketClient.sendPacket(UrlUtils.serverUrl(request.serverType), new Packet(request));
        } catch (Exception ex) {
            // The exception is not rethrown: the caller only sees the failure as a message whose
            // obj is null.
            PacketClient.showError(activity, ex);
        }

        // Send packet
        if (handler != null) {
            final Message msg = handler.obtainMessage();
            msg.what = what;

            if (rx != null) {
                // Only the reply's data is passed on, not the Packet wrapper, so receivers must
                // cast obj to the type the server sends for this request.
                msg.obj = rx.getData();
            }

            // Send message containing the result, if any
            handler.sendMessage(msg);
        }
    }
}
