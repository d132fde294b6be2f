/*
 * Background task that tries an automatic login when nobody is logged in. It then posts
 * LoginButtonUpdater to reload the ad list, set the login button and close the dialog.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;

class LoginStateLoader implements Runnable
{
    private final ProgressDialog progressDialog;
    final AdsActivity activity;

    LoginStateLoader(AdsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void run() {
        if(!AccountManager.isLoggedIn()) {
            AccountManager.tryAutoLogin();
        }
        this.activity.runOnUiThread(new LoginButtonUpdater(this, this.progressDialog));
    }
}
