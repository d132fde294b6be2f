/*
 * Runs on the UI thread after LoginStateLoader. It reloads the ad list adapter if one exists, sets
 * the login button label, then closes the dialog.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;

class LoginButtonUpdater implements Runnable
{
    private final ProgressDialog progressDialog;
    final LoginStateLoader loader;

    LoginButtonUpdater(LoginStateLoader loader, ProgressDialog progressDialog) {
        this.loader = loader;
        this.progressDialog = progressDialog;
    }

    public void run() {
        if(this.loader.activity.adListAdapter != null) {
            this.loader.activity.adListAdapter.load();
        }

        if(this.loader.activity.loginButton != null) {
            // A null accountInfo means no logged-in account, so the button offers login; otherwise
            // it offers logout.
            if(AccountManager.accountInfo == null) {
                this.loader.activity.loginButton.setText(ResString.login);
            }
            else {
                this.loader.activity.loginButton.setText(ResString.logout);
            }
        }

        try { this.progressDialog.dismiss(); }
        catch(Exception e) {}
    }
}
