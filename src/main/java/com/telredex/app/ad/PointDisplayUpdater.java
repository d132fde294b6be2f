/*
 * Runs on the UI thread after PointFetcher: it writes the point text, or "Unknown" after a
 * failure, into the given view, then closes the progress dialog.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.TextView;

class PointDisplayUpdater implements Runnable
{
    private final TextView pointView;
    private final String points;
    private final ProgressDialog progressDialog;
    final PointFetcher fetcher;

    PointDisplayUpdater(PointFetcher fetcher, TextView pointView, String points, ProgressDialog progressDialog) {
        this.fetcher = fetcher;
        this.pointView = pointView;
        this.points = points;
        this.progressDialog = progressDialog;
    }

    public void run() {
        this.pointView.setText(this.points);
        this.progressDialog.dismiss();
    }
}
