/*
 * Each message starts one unzip: the handler shows the rate prompt, opens a blocking progress
 * dialog and passes a copy of the message to a new FrameStyleUncompressRunnable thread, which
 * later has the dialog closed. The owner fragment must be attached, since its activity hosts the
 * dialog.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ThemeDownloader;

/**
 * Starts unzipping the downloaded file on a worker thread behind a modal progress dialog.
 */
class FrameStyleUncompressHandler extends Handler {
    FrameStyleUncompressHandler(CommonThemesDetailFragment owner) {
        this.owner = owner;
    }

    final CommonThemesDetailFragment owner;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = this.owner.getActivity();
        this.owner.showRatePrompt();

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        // Not cancelable, so the dialog stays until a success or error runnable dismisses it.
        progressDialog.setCancelable(false);
        String message = activity.getString(R.string.uncompressing);
        progressDialog.setMessage(message);
        progressDialog.show();

        // msg.obj must hold the zip path as a String.
        Thread converterThread = new Thread(new FrameStyleUncompressRunnable(this, Message.obtain(msg), activity, progressDialog));
        converterThread.start();
        // Runs right after the thread starts, not after unzipping has finished.
        ThemeDownloader.onThemeReady(this.owner.getActivity(), this.owner.themeItem);
    }
}
