/*
 * Background job that asks the server for the in-app item list and stores it in the adapter, then
 * hands control back to the UI thread through FetchDoneTask. InAppItemAdapter.load starts it on
 * its own thread, which keeps the network call off the UI thread.
 */
package com.telredex.app.ad.billing;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

class FetchItemsTask implements Runnable {
    final InAppItemAdapter adapter;
    private final ProgressDialog dialog;

    FetchItemsTask(InAppItemAdapter adapter, ProgressDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        boolean error = false;
        try {
            Packet packet = new Packet("inapp_items");
            packet = AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://ad-server.example:8443/ads"), packet);
            // The reply's type name is checked before the cast. A reply of any other type, such as
            // a String, leaves in place the empty array that load set.
            if (Packet.GoogleInAppItem[].class.getName().equals(packet.getType())) {
                this.adapter.items = (Packet.GoogleInAppItem[]) packet.getData();
            }
        } catch (Exception e) {
            // showError posts its toast to the UI thread. The flag makes FetchDoneTask close the
            // activity.
            AccountManager.showError(this.adapter.activity, e);
            error = true;
        }

        // Runs on success and failure alike, so the progress dialog is dismissed either way.
        this.adapter.activity.runOnUiThread(new FetchDoneTask(this, this.dialog, error));
    }
}
