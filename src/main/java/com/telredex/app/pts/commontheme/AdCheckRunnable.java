/*
 * Initializes the account manager with the owner fragment's activity and reads whether it is
 * ready. It then posts a SpendPromptTask to the UI thread through runOnUiThread, passing that flag
 * and the progress dialog.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;

class AdCheckRunnable implements Runnable {
    AdCheckRunnable(CommonThemesDetailFragment owner, Activity activity, ProgressDialog progress) {
        this.owner = owner;
        this.activity = activity;
        this.progress = progress;
    }

    final CommonThemesDetailFragment owner;

    private final Activity activity;

    private final ProgressDialog progress;

    @Override
    public void run() {
        AccountManager.init(this.owner.getActivity());
        boolean init = AccountManager.isReady();
        this.activity.runOnUiThread(new SpendPromptTask(this, this.activity, init, this.progress));
    }
}
