/*
 * Runs on the UI thread after AdListLoader and closes the dialog. When
 * AdProgressActivity.hasInstalledApp returns true for the loaded ads, it sets autoStart and shows
 * a long toast. It then builds the tabs.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Toast;

class AlreadyInstalledNotifier implements Runnable
{
    private final ProgressDialog progressDialog;
    final AdListLoader loader;

    AlreadyInstalledNotifier(AdListLoader loader, ProgressDialog progressDialog) {
        this.loader = loader;
        this.progressDialog = progressDialog;
    }

    public void run() {
        try {
            // Dismiss errors are swallowed so the check and setupTabs still run.
            this.progressDialog.dismiss();
        } catch(Exception e) {}
        if(AdProgressActivity.hasInstalledApp(this.loader.activity, this.loader.activity.ads)) {
            this.loader.activity.autoStart = true;
            Toast.makeText(this.loader.activity, ResString.already_installed_app_cannot_take_point, Toast.LENGTH_LONG).show();
        }
        this.loader.activity.setupTabs();
    }
}
