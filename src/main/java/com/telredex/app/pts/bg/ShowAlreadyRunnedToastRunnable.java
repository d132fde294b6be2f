/*
 * UI-thread failure step for ShareAttachRunnable. It shows a toast through the application context
 * and closes the progress dialog.
 */
package com.telredex.app.pts.bg;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

class ShowAlreadyRunnedToastRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final ShareAttachRunnable shareAttachRunnable;

    ShowAlreadyRunnedToastRunnable(ShareAttachRunnable shareAttachRunnable0, ProgressDialog progressDialog0) {
        this.shareAttachRunnable = shareAttachRunnable0;
        this.progressDialog = progressDialog0;
    }

    public void run() {
        // The message is a fixed string resource, whichever step failed.
        Toast.makeText(this.shareAttachRunnable.fragment.activity.getApplicationContext(), R.string.already_runned_phonethemeshop, Toast.LENGTH_SHORT).show();
        this.progressDialog.dismiss();
    }
}
