/*
 * Runs on the UI thread after LoginCheckTask confirms a login: it closes the progress dialog and
 * opens AccountRelatedActivity with the action string passed in.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.content.Intent;

class AccountActivityLauncher implements Runnable
{
    private final ProgressDialog progressDialog;
    private final String action;
    final LoginCheckTask task;

    AccountActivityLauncher(LoginCheckTask task, ProgressDialog progressDialog, String action) {
        this.task = task;
        this.progressDialog = progressDialog;
        this.action = action;
    }

    public void run() {
        this.progressDialog.dismiss();
        Intent intent = new Intent(this.task.activity, AccountRelatedActivity.class);
        intent.setAction(this.action);
        // Request code 1 differs from the 0 used for the billing screen, so the two results can be
        // told apart.
        this.task.activity.startActivityForResult(intent, 1);
    }
}
