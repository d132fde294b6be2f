/*
 * UI-thread fallback that SaveImageRunnable posts when posting the normal result fails. It shows a
 * file-save-failure toast in the fragment's host activity and dismisses the progress dialog.
 */
package com.telredex.app.pts.cover;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.app.pts.R;

class SaveFailRunnable implements java.lang.Runnable {
    final SaveImageRunnable parent;
    private final ProgressDialog dialog;

    SaveFailRunnable(SaveImageRunnable saveImageRunnable, ProgressDialog progressDialog) {
        parent = saveImageRunnable;
        dialog = progressDialog;
    }

    @Override
    public void run() {
        Toast.makeText(parent.fragment.hostActivity, R.string.file_save_fail, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
