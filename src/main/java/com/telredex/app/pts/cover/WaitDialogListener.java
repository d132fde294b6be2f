/*
 * Reacts to the wait dialog's ad progress view. On completion it starts the fragment's theme
 * download, and on cancel it opens VipZoneActivity. Both paths then dismiss the task's dialog.
 */
package com.telredex.app.pts.cover;

import android.content.Intent;

import com.telredex.app.pts.AdProgressListener;
import com.telredex.app.pts.VipZoneActivity;

class WaitDialogListener implements AdProgressListener {
    final CoverDownloadTask task;

    WaitDialogListener(CoverDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
        task.fragment.downloadTheme();
        task.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(task.fragment.getActivity(), VipZoneActivity.class);
        task.fragment.startActivity(intent);
        task.dialog.dismiss();
    }
}
