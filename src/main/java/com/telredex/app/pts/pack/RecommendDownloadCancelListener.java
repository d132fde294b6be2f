/*
 * Handles cancellation of a RecommendDownloadTask's waiting dialog: it stops the progress view,
 * calls the task's onCancelled hook directly rather than AsyncTask.cancel, and shows a cancelled
 * toast.
 */
package com.telredex.app.pts.pack;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telredex.app.pts.R;

class RecommendDownloadCancelListener implements DialogInterface.OnCancelListener {

    final RecommendDownloadTask task;

    RecommendDownloadCancelListener(RecommendDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.progressView.finishProgress();
        task.onCancelled();

        Toast.makeText(task.packageList.context,
                R.string.canceled, Toast.LENGTH_SHORT).show();
    }
}
