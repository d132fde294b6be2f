/*
 * Handles a cancel of the download wait dialog by stopping the progress view, calling the task's
 * onCancelled hook directly and showing a short canceled toast in the fragment's activity.
 */
package com.telredex.app.pts.cover;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telredex.app.pts.R;

class CoverCancelListener implements android.content.DialogInterface.OnCancelListener {
    final CoverDownloadTask task;

    CoverCancelListener(CoverDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.progressView.finishProgress();
        task.onCancelled();
        Toast.makeText(task.fragment.getActivity(), R.string.canceled, Toast.LENGTH_SHORT).show();
    }
}
