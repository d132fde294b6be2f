/*
 * Background check run before an account action. If the user is not logged in and auto-login also
 * fails, it shows a need-login toast and closes the dialog. Otherwise it posts
 * AccountActivityLauncher to open the account screen with the given action.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.ad.net.AccountManager;

class LoginCheckTask implements Runnable
{
    private final ProgressDialog progressDialog;
    private final String action;
    final AdsActivity activity;

    LoginCheckTask(AdsActivity activity, ProgressDialog progressDialog, String action) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.action = action;
    }

    public void run() {
        // autoLogin is only tried when isLoggedIn is false, because && stops at the first false
        // operand.
        if(!AccountManager.isLoggedIn() && !AccountManager.autoLogin(this.activity)) {
            // Toasts need the UI thread.
            final AdsActivity activity = this.activity;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, ResString.need_login, Toast.LENGTH_LONG).show();
                }
            });
            this.activity.runOnUiThread(new DialogDismisser(this, this.progressDialog));
        }
        else {
            this.activity.runOnUiThread(new AccountActivityLauncher(this, this.progressDialog, this.action));
        }
    }
}
