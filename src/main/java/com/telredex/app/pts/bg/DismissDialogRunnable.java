/*
 * Closes a progress dialog when run. ShareCoverRunnable posts it to the UI thread when preparing
 * the share fails, so the spinner does not stay on screen.
 */
package com.telredex.app.pts.bg;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final ShareCoverRunnable shareCoverRunnable;

    DismissDialogRunnable(ShareCoverRunnable shareCoverRunnable0, ProgressDialog progressDialog0) {
        this.shareCoverRunnable = shareCoverRunnable0;
        this.progressDialog = progressDialog0;
    }

    public void run() {
        this.progressDialog.dismiss();
    }
}
