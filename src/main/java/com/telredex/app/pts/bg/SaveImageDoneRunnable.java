/*
 * UI-thread end of the save flow started by SaveImageRunnable. It reports the result of saving the
 * shown image and closes the progress dialog; a null file means the save failed.
 */
package com.telredex.app.pts.bg;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.MediaScanHelper;

import java.io.File;

class SaveImageDoneRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    private final File saveImage;
    final SaveImageRunnable saveImageRunnable;

    SaveImageDoneRunnable(SaveImageRunnable saveImageRunnable0, File saveImage0, ProgressDialog progressDialog0) {
        this.saveImageRunnable = saveImageRunnable0;
        this.saveImage = saveImage0;
        this.progressDialog = progressDialog0;
    }

    public void run() {
        if (this.saveImage != null) {
            try {
                // Errors from the media scan are ignored, so the success toast still appears.
                MediaScanHelper.scanMedia(this.saveImageRunnable.fragment.activity, this.saveImage.getAbsolutePath(), null);
            } catch (Exception e) {
            }
            Toast.makeText(this.saveImageRunnable.fragment.activity, R.string.file_save_success, Toast.LENGTH_SHORT).show();
            // Download counting and the rate prompt run only when the image came from a loaded
            // item.
            if (this.saveImageRunnable.fragment.themeItem != null) {
                this.saveImageRunnable.fragment.downloadTheme(this.saveImageRunnable.fragment.themeItem);
                this.saveImageRunnable.fragment.showRateDialog();
            }
        } else {
            Toast.makeText(this.saveImageRunnable.fragment.activity, R.string.file_save_fail, Toast.LENGTH_SHORT).show();
        }
        // The dialog is closed on both the success and the failure path.
        this.progressDialog.dismiss();
    }
}
