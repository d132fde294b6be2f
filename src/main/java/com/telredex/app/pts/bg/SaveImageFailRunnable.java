/*
 * Fallback that SaveImageRunnable posts when the success runnable could not be posted. It shows
 * the save-failed toast and closes the progress dialog.
 */
package com.telredex.app.pts.bg;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

class SaveImageFailRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final SaveImageRunnable saveImageRunnable;

    SaveImageFailRunnable(SaveImageRunnable saveImageRunnable0, ProgressDialog progressDialog0) {
        this.saveImageRunnable = saveImageRunnable0;
        this.progressDialog = progressDialog0;
    }

    public void run() {
        Toast.makeText(this.saveImageRunnable.fragment.activity, R.string.file_save_fail, Toast.LENGTH_SHORT).show();
        this.progressDialog.dismiss();
    }
}
