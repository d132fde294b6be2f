/*
 * AsyncTask that shows a wait dialog holding an ad progress view, then runs the download hook in
 * the background. WaitDialogListener reacts when the progress view completes or is cancelled, and
 * CoverCancelListener handles a dialog cancel. Both listeners read fragment, progressView and
 * dialog from this task.
 */
package com.telredex.app.pts.cover;

import android.content.Context;
import android.os.AsyncTask;

import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.DialogBuilder;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.R;

class CoverDownloadTask extends AsyncTask<String, Void, String> {
    final FacebookCoverDetailFragment fragment;
    /**
     * Set in onPreExecute, so it stays null until the task executes; the listeners depend on that
     * order.
     */
    AdProgressView progressView;
    PubDialog dialog;

    CoverDownloadTask(FacebookCoverDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        return download(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = fragment.getActivity();
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.waiting_download);
        progressView = new AdProgressView(fragment.getActivity());
        progressView.setOnWaitCompleteListener(new WaitDialogListener(this));
        builder.setCustomView(progressView);
        dialog = builder.create();
        // The cancel listener is attached before show, so a cancel right after the dialog appears
        // is still handled.
        dialog.setOnCancelListener(new CoverCancelListener(this));
        dialog.show();
    }

    // Makes onCancelled callable from the cancel listener in this package.
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected String download(String... args) {
        return null;
    }
}
