/*
 * Progress listener that joins the ad progress view to the theme download. On completion it sizes
 * the progress bar to the item's file size and starts the download task with the item's file name;
 * on cancellation it opens VipZoneActivity and dismisses the dialog.
 */
package com.telredex.app.pts.media;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.AdProgressListener;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.VipZoneActivity;
import com.telredex.packet.pts.ThemeItem;

class DownloadDialogCallback implements AdProgressListener {
    private final Context context;
    private final AsyncTask downloadTask;
    private final ThemeItem themeItem;
    private final AdProgressView progressView;
    private final PubDialog dialog;
    
    DownloadDialogCallback(AdProgressView adProgress, ThemeItem themeItem, AsyncTask downloadTask, Context context, PubDialog dialog) {
        this.progressView = adProgress;
        this.themeItem = themeItem;
        this.downloadTask = downloadTask;
		this.context = context;
		this.dialog = dialog;
    }
    
    public void onComplete() {
        // fileSize is narrowed to int so the max is in the same byte units as the offsets the task
        // publishes as progress.
        progressView.setMax(themeItem.fileSize.intValue());
        // An AsyncTask can run only once, so a second onComplete on the same task throws
        // IllegalStateException.
        downloadTask.execute(new String[]{themeItem.fileName});
    }

    public void onCancel() {
    	Intent intent = new Intent(context, VipZoneActivity.class);
    	
    	context.startActivity(intent);
    	dialog.dismiss();
    }
}
