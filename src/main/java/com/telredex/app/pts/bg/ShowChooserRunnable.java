/*
 * UI-thread success step for ShareAttachRunnable. It closes the progress dialog and opens the
 * system chooser for the prepared intent.
 */
package com.telredex.app.pts.bg;

import android.app.ProgressDialog;
import android.content.Intent;

class ShowChooserRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    private final Intent intent;
    final ShareAttachRunnable shareAttachRunnable;

    ShowChooserRunnable(ShareAttachRunnable shareAttachRunnable0, ProgressDialog progressDialog0, Intent intent0) {
        this.shareAttachRunnable = shareAttachRunnable0;
        this.progressDialog = progressDialog0;
        this.intent = intent0;
    }

    public void run() {
        this.progressDialog.dismiss();
        // The chooser title is the fixed text "Select", not a string resource.
        this.shareAttachRunnable.fragment.startActivity(Intent.createChooser(this.intent, "Select"));
    }
}
