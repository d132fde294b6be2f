/*
 * Receives the two outcomes of the progress view inside a PackageDownloadTask's waiting dialog,
 * and closes that dialog after either one.
 */
package com.telredex.app.pts.pack;

import android.content.Intent;

import com.telredex.app.pts.AdProgressListener;
import com.telredex.app.pts.VipZoneActivity;
import com.telredex.packet.pts.ThemeItem;

class DownloadWaitListener implements AdProgressListener {

    final PackageDownloadTask task;

    private final ThemeItem item;

    private final ThemeItem[] items;

    DownloadWaitListener(PackageDownloadTask task, ThemeItem item, ThemeItem[] items) {
        this.task = task;
        this.item = item;
        this.items = items;
    }

    @Override
    public void onComplete() {
        // A completed wait opens the download dialog for the chosen item and its whole list, using
        // the fragment's activity as its context.
        final PackageDownloadDialog dialog = new PackageDownloadDialog(
                task.packageList.getFragment().getActivity(), item, items);
        dialog.show();
        task.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // A cancelled wait sends the user to VipZoneActivity instead of the download dialog.
        Intent intent = new Intent(task.packageList.context, VipZoneActivity.class);
        task.packageList.context.startActivity(intent);
        task.dialog.dismiss();
    }
}
