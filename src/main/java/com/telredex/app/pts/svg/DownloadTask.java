/*
 * Shows a wait dialog around a save or set-wallpaper action. onPreExecute builds a dialog holding
 * an ad progress view, and the listeners attached to it read this task's fragment, dialog and
 * progressView fields to finish or cancel. The mode is a button id that WaitCompleteListener uses
 * to choose the action.
 */
package com.telredex.app.pts.svg;

import android.os.AsyncTask;

import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.DialogBuilder;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.R;

class DownloadTask extends AsyncTask {
    final GifImageDetailFragment fragment;
    private final int mode;
    PubDialog dialog;
    AdProgressView progressView;

    DownloadTask(GifImageDetailFragment detailFragment, int i) {
        this.fragment = detailFragment;
        this.mode = i;
    }

    @Override
    protected Object doInBackground(Object... objs) {
        return runInBackground((String[]) objs);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogBuilder dialogBuilder = new DialogBuilder(this.fragment.getActivity());
        dialogBuilder.setTitle(R.string.waiting_download);
        this.progressView = new AdProgressView(this.fragment.getActivity());
        this.progressView.setOnWaitCompleteListener(new WaitCompleteListener(this, mode));
        dialogBuilder.setCustomView(this.progressView);
        // The dialog is stored before show so WaitCompleteListener can dismiss it later through
        // this field.
        this.dialog = dialogBuilder.create();
        this.dialog.setOnCancelListener(new CancelListener(this));
        this.dialog.show();
    }

    // declared here so that CancelListener in this package can call it
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected String runInBackground(String... strings) {
        return null;
    }
}
