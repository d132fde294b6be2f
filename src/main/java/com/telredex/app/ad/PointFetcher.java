/*
 * Fetches the account info on a background thread and turns its point field into text with
 * String.valueOf. It then posts PointDisplayUpdater so the view and the dialog change on the UI
 * thread.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

class PointFetcher implements Runnable
{
    private final ProgressDialog progressDialog;
    private final TextView pointView;
    final AdsActivity activity;

    PointFetcher(AdsActivity activity, TextView pointView, ProgressDialog progressDialog) {
        this.activity = activity;
        this.pointView = pointView;
        this.progressDialog = progressDialog;
    }

    public void run() {
        Packet request = new Packet("get_account_info");
        String pointStr;
        try {
            Packet response = AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://api.example:8443/ads"), request);
            Packet.AccountInfo info = (Packet.AccountInfo)response.getData();
            pointStr = String.valueOf(info.point);
        } catch(Exception e) {
            AccountManager.showError(this.activity, e);
            // Any failure, including a payload that is not an AccountInfo, falls back to this
            // text, so the updater is still posted and the dialog still closes.
            pointStr = "Unknown";
        }
        this.activity.runOnUiThread(new PointDisplayUpdater(this, this.pointView, pointStr, this.progressDialog));
    }
}
