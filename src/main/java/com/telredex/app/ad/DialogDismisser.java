/*
 * Runs on the UI thread and only closes the progress dialog. LoginCheckTask posts it after its
 * need-login toast when no login could be made.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

class DialogDismisser implements Runnable
{
    private final ProgressDialog progressDialog;
    final LoginCheckTask task;

    DialogDismisser(LoginCheckTask task, ProgressDialog progressDialog) {
        this.task = task;
        this.progressDialog = progressDialog;
    }

    public void run() {
        this.progressDialog.dismiss();
    }
}
