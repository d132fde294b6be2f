/*
 * Runs on a worker thread, calls AccountManager.logout there, and then posts a LogoutFinisher to
 * the activity's UI thread. It hands the finisher this task and the progress dialog, so the
 * finisher can reach the activity and the dialog.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;

/**
 * Logs out off the UI thread, then resets the login button.
 */
class AdsLogoutTask implements Runnable
{
    private final ProgressDialog progressDialog;
    final AdsActivity activity;

    AdsLogoutTask(AdsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void run() {
        // Runs before the UI step, so the button changes only after logout returns.
        AccountManager.logout();
        this.activity.runOnUiThread(new LogoutFinisher(this, this.progressDialog));
    }
}
