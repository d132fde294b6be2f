/*
 * Closes the progress dialog and resets the login button text to the login label after a logout.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

/**
 * UI-thread continuation of AdsLogoutTask.
 */
class LogoutFinisher implements Runnable
{
    private final ProgressDialog progressDialog;
    final AdsLogoutTask task;

    LogoutFinisher(AdsLogoutTask task, ProgressDialog progressDialog) {
        this.task = task;
        this.progressDialog = progressDialog;
    }

    public void run() {
        this.progressDialog.dismiss();
        this.task.activity.loginButton.setText(ResString.login);
    }
}
