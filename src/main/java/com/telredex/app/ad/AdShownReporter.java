/*
 * Reports on a background thread that an ad of one type was shown, retrying on failure. Success
 * sets isShown on the matching ad. ShownResultHandler is posted to the UI thread either way and
 * reads that flag to advance a tab or warn.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

class AdShownReporter implements Runnable
{
    private final ProgressDialog progressDialog;
    private final int adInfoId;
    private final String adType;
    final AdProgressActivity activity;

    AdShownReporter(AdProgressActivity activity, int adInfoId, String adType, ProgressDialog progressDialog) {
        this.activity = activity;
        this.adInfoId = adInfoId;
        this.adType = adType;
        this.progressDialog = progressDialog;
    }

    public void run() {
        Packet.REQUEST_AD_SHOWN request = new Packet.REQUEST_AD_SHOWN();
        request.adInfoId = this.adInfoId;
        request.adtype = this.adType;
        Packet packet = new Packet(request);

        // up to four attempts, half a second apart
        int times = 0;
        while(times < 4) {
            try {
                Packet response = AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://api.example:8443/ads"), packet);
                // Success needs both a String payload type and the RESULT_SUCCESS value; any other
                // reply, or an exception, counts as a failed attempt and leads to a retry.
                if(String.class.getName().equals(response.getType())
                        && Packet.RESULT_SUCCESS.equals((String) response.getData())) {
                    this.activity.findAdByType(this.adType).isShown = true;
                    break;
                }
            } catch(Exception e) {
                AccountManager.showError(this.activity, e);
            }
            try {
                // This sleep also runs after the last failed attempt, so four failures take about
                // two seconds before the result is posted.
                Thread.sleep(500);
            } catch(Exception e) {}
            ++times;
        }
        this.activity.runOnUiThread(new ShownResultHandler(this, this.progressDialog, this.adType));
    }
}
