package com.telredex.app.pts.pack;

import android.os.AsyncTask;

import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.DialogBuilder;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.R;
import com.telredex.packet.pts.ThemeItem;

/**
 * Shows a titled waiting dialog holding a progress view for the recommended list before the
 * background step runs. It connects that view and dialog to listeners that either go on to
 * download the chosen theme or give it up.
 */
class RecommendDownloadTask extends AsyncTask<String, Void, String> {

    private final ThemeItem item;

    private final ThemeItem[] items;

    /**
     * Assigned in onPreExecute and read by both listeners, so it stays null until the task is
     * executed.
     */
    AdProgressView progressView;

    PubDialog dialog;

    final TabContentRecommendPackageList packageList;

    RecommendDownloadTask(TabContentRecommendPackageList packageList,
            ThemeItem item, ThemeItem[] items) {
        this.packageList = packageList;
        this.item = item;
        this.items = items;
    }

    @Override
    protected String doInBackground(String... arg0) {
        // The background result is whatever downloadTheme returns, and subclasses can override
        // that protected method.
        return downloadTheme(arg0);
    }

    protected String downloadTheme(String... arg0) {
        return null;
    }

    // overridden so the cancel listener in this package can call it
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        DialogBuilder builder = new DialogBuilder(packageList.context);
        builder.setTitle(R.string.waiting_download);

        progressView = new AdProgressView(packageList.context);
        // The wait listener holds this task, the item and the full list, so a completed wait can
        // open the download dialog and dismiss this one.
        progressView.setOnWaitCompleteListener(new RecommendDownloadWaitListener(this, item, items));

        builder.setCustomView(progressView);

        dialog = builder.create();
        // Cancelling the dialog goes to RecommendDownloadCancelListener, which stops the progress
        // view and calls onCancelled.
        dialog.setOnCancelListener(new RecommendDownloadCancelListener(this));
        dialog.show();
    }
}
