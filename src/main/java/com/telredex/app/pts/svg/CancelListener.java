/*
 * When the dialog is canceled, ends the task's progress view, runs the task's onCancelled, and
 * shows a short canceled toast on the fragment's activity.
 */
package com.telredex.app.pts.svg;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telredex.app.pts.R;

class CancelListener implements DialogInterface.OnCancelListener {
    final DownloadTask task;

    CancelListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.task.progressView.finishProgress();
        this.task.onCancelled();
        Toast.makeText(this.task.fragment.getActivity(), R.string.canceled, Toast.LENGTH_SHORT).show();
    }
}
