/*
 * Posted to the UI thread by FrameStyleUncompressRunnable when unzipping throws; it ends the
 * progress dialog, shows a short generic error toast and deletes the downloaded zip at the given
 * path.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

import java.io.File;

/**
 * Ends a failed unzip: closes the dialog, shows an error and removes the zip.
 */
class FrameStyleUncompressErrorRunnable implements Runnable {
    FrameStyleUncompressErrorRunnable(FrameStyleUncompressRunnable owner, ProgressDialog progressDialog, Activity activity, String path) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.path = path;
    }

    final FrameStyleUncompressRunnable owner;

    private final ProgressDialog progressDialog;

    private final Activity activity;

    private final String path;

    @Override
    public void run() {
        // Must run on the UI thread, because it dismisses a dialog and shows a toast.
        this.progressDialog.dismiss();
        Toast.makeText(this.activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
        File zipFile = new File(this.path);
        // The zip is deleted so a broken download is not reused.
        zipFile.delete();
    }
}
