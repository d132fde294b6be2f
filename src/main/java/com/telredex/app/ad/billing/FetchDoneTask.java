/*
 * Completion step for FetchItemsTask, run on the UI thread. It closes the progress dialog and
 * redraws the list from whatever items the fetch stored. On error it also cancels and finishes the
 * billing activity.
 */
package com.telredex.app.ad.billing;

import android.app.Activity;
import android.app.ProgressDialog;

class FetchDoneTask implements Runnable {
    final FetchItemsTask task;
    private final ProgressDialog dialog;
    private final boolean error;

    FetchDoneTask(FetchItemsTask task, ProgressDialog dialog, boolean error) {
        this.task = task;
        this.dialog = dialog;
        this.error = error;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // Redrawing the list must happen on the UI thread, which is why the fetch thread hands
        // this task over through runOnUiThread.
        task.adapter.notifyDataSetChanged();
        if (error) {
            // Reports cancellation to whichever activity started the billing screen before closing
            // it.
            task.adapter.activity.setResult(Activity.RESULT_CANCELED);
            task.adapter.activity.finish();
        }
    }
}
