/*
 * Finishes a successful uncompress on the UI thread by closing the progress dialog and showing a
 * short uncompress_completed toast. It then calls runRelatedApp through owner.handler.owner, so
 * that chain must be set before this runs.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

class UncompressSuccessRunnable implements Runnable {
    UncompressSuccessRunnable(FrameStyleUncompressRunnable owner, ProgressDialog progressDialog, Activity activity) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    final FrameStyleUncompressRunnable owner;

    private final ProgressDialog progressDialog;

    private final Activity activity;

    @Override
    public void run() {
        this.progressDialog.dismiss();
        Toast.makeText(this.activity, R.string.uncompress_completed, Toast.LENGTH_SHORT).show();
        this.owner.handler.owner.runRelatedApp();
    }
}
