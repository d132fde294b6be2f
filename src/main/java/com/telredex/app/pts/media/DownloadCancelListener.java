/*
 * Dialog cancel listener that finishes the ad progress view and then cancels the download task,
 * passing true so a running background thread may be interrupted.
 */
package com.telredex.app.pts.media;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.telredex.app.pts.AdProgressView;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    private final AsyncTask task;
    private final AdProgressView progressView;
    
    DownloadCancelListener(AdProgressView progressView, AsyncTask task) {
        this.progressView = progressView;
        this.task = task;
    }

    public void onCancel(DialogInterface di) {
    	progressView.finishProgress();
        task.cancel(true);
    }
}
