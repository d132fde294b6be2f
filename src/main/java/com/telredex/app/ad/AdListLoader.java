/*
 * Fetches the ads for one ad-info id on a background thread and stores them in
 * AdProgressActivity.ads. It then posts AlreadyInstalledNotifier to the UI thread to close the
 * dialog and build the tabs.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

class AdListLoader implements Runnable
{
    private final ProgressDialog progressDialog;
    private final int adInfoId;
    final AdProgressActivity activity;

    AdListLoader(AdProgressActivity activity, int adInfoId, ProgressDialog progressDialog) {
        this.activity = activity;
        this.adInfoId = adInfoId;
        this.progressDialog = progressDialog;
    }

    public void run() {
        Packet.REQUEST_AD_LIST request = new Packet.REQUEST_AD_LIST();
        request.adInfoId = this.adInfoId;
        try {
            Packet response = AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://api.example:8443/ads"), new Packet(request));
            this.activity.ads = (Packet.Ad[])response.getData();
        } catch(Exception e) {
            e.printStackTrace();
            AccountManager.showError(this.activity, e);
        }
        // Posted on success and failure alike, so the dialog is closed either way; after a failure
        // ads keeps its earlier value.
        this.activity.runOnUiThread(new AlreadyInstalledNotifier(this, this.progressDialog));
    }
}
