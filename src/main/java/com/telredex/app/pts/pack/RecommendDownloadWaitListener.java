/*
 * Receives the two outcomes of the progress view inside a RecommendDownloadTask's waiting dialog,
 * and closes that dialog after starting the next screen.
 */
package com.telredex.app.pts.pack;

import android.content.Intent;

import com.telredex.app.pts.AdProgressListener;
import com.telredex.app.pts.VipZoneActivity;
import com.telredex.packet.pts.ThemeItem;

class RecommendDownloadWaitListener implements AdProgressListener {

    final RecommendDownloadTask task;

    private final ThemeItem item;

    private final ThemeItem[] items;

    RecommendDownloadWaitListener(RecommendDownloadTask task,
            ThemeItem item, ThemeItem[] items) {
        this.task = task;
        this.item = item;
        this.items = items;
    }

    @Override
    public void onComplete() {
        // When the wait completes, the download dialog opens for the chosen item and its list on
        // the fragment's activity.
        final PackageDownloadDialog dialog = new PackageDownloadDialog(
                task.packageList.getFragment().getActivity(), item, items);
        dialog.show();
        task.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // When the wait is cancelled, the user is sent to VipZoneActivity instead, and the waiting
        // dialog is then dismissed.
        Intent intent = new Intent(task.packageList.context, VipZoneActivity.class);
        task.packageList.context.startActivity(intent);
        task.dialog.dismiss();
    }
}
