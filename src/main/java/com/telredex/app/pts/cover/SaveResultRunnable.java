/*
 * Reports SaveImageRunnable's outcome on the UI thread. A non-null file is passed to the media
 * scanner, a success toast is shown, and any current theme item is re-applied through
 * setThemeItem. A null file shows the failure toast instead. Either way, the progress dialog is
 * dismissed last.
 */
package com.telredex.app.pts.cover;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.MediaScanHelper;

import java.io.File;

class SaveResultRunnable implements java.lang.Runnable {
    private final File file;
    final SaveImageRunnable parent;
    private final ProgressDialog dialog;

    SaveResultRunnable(SaveImageRunnable saveImageRunnable, File savedFile, ProgressDialog progressDialog) {
        parent = saveImageRunnable;
        file = savedFile;
        dialog = progressDialog;
    }

    @Override
    public void run() {
        if (file != null) {
            try {
                // Scan errors are ignored so that the toast and the dismiss still run.
                MediaScanHelper.scanMedia(parent.fragment.hostActivity, file.getAbsolutePath(), null);
            } catch (Exception ignored) {
            }
            Toast.makeText(parent.fragment.hostActivity, R.string.file_save_success, Toast.LENGTH_SHORT).show();
            if (parent.fragment.themeItem != null) {
                parent.fragment.setThemeItem(parent.fragment.themeItem);
            }
        } else {
            Toast.makeText(parent.fragment.hostActivity, R.string.file_save_fail, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
