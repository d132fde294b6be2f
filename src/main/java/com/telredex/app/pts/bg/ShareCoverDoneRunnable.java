/*
 * UI-thread end of ShareCoverRunnable. It closes the progress dialog and starts the prepared share
 * intent, which is bound to one target package.
 */
package com.telredex.app.pts.bg;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.telredex.app.pts.R;

class ShareCoverDoneRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    private final Intent intent;
    final ShareCoverRunnable shareCoverRunnable;

    ShareCoverDoneRunnable(ShareCoverRunnable shareCoverRunnable0, ProgressDialog progressDialog0, Intent intent0) {
        this.shareCoverRunnable = shareCoverRunnable0;
        this.progressDialog = progressDialog0;
        this.intent = intent0;
    }

    @Override
    public void run() {
        this.progressDialog.dismiss();
        try {
            this.shareCoverRunnable.fragment.startActivity(this.intent);
        } catch (ActivityNotFoundException e) {
            // When no activity accepts the intent, openMarketPage is called with a message
            // resource instead.
            this.shareCoverRunnable.fragment.openMarketPage(R.string.toast_dodolcover_update);
        }
    }
}
