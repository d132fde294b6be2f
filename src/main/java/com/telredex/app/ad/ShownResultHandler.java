/*
 * Runs on the UI thread after AdShownReporter and closes the dialog. It then reads the isShown
 * flag the reporter may have set on the ad of this type. If the flag is set it moves to the next
 * tab; otherwise it shows a network-unstable toast.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Toast;

class ShownResultHandler implements Runnable
{
    private final ProgressDialog progressDialog;
    private final String adType;
    final AdShownReporter reporter;

    ShownResultHandler(AdShownReporter reporter, ProgressDialog progressDialog, String adType) {
        this.reporter = reporter;
        this.progressDialog = progressDialog;
        this.adType = adType;
    }

    public void run() {
        try {
            this.progressDialog.dismiss();
        }
        catch(Exception e) {}

        if(this.reporter.activity.findAdByType(this.adType).isShown) {
            this.reporter.activity.goToNextTab();
        }
        else {
            Toast.makeText(this.reporter.activity, ResString.network_unstable, Toast.LENGTH_SHORT).show();
        }
    }
}
