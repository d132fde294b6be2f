/*
 * Shows a titled waiting dialog holding a progress view before the background step runs. It wires
 * that view and dialog to listeners that either continue the chosen theme's download or abandon
 * it.
 */
package com.telredex.app.pts.pack;

import android.os.AsyncTask;

import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.DialogBuilder;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.R;
import com.telredex.packet.pts.ThemeItem;

class PackageDownloadTask extends AsyncTask<String, Void, String> {

    private final ThemeItem item;

    private final ThemeItem[] items;

    /**
     * Set in onPreExecute and read by both listeners, so it stays null until the task is executed.
     */
    AdProgressView progressView;

    PubDialog dialog;

    final TabContentPackageList packageList;

    PackageDownloadTask(TabContentPackageList packageList,
            ThemeItem item, ThemeItem[] items) {
        this.packageList = packageList;
        this.item = item;
        this.items = items;
    }

    @Override
    protected String doInBackground(String... arg0) {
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

        // The wait listener keeps this task, the item and the full list. When the progress view
        // completes, it can open the download dialog and dismiss this one.
        progressView = new AdProgressView(packageList.context);
        progressView.setOnWaitCompleteListener(new DownloadWaitListener(this, item, items));

        builder.setCustomView(progressView);

        dialog = builder.create();
        // Cancelling the dialog reaches DownloadCancelListener, which stops the progress view and
        // calls onCancelled.
        dialog.setOnCancelListener(new DownloadCancelListener(this));
        dialog.show();
    }
}
