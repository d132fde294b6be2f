/*
 * Reacts to the end of the ad wait in DownloadTask's dialog. Completion saves the image when the
 * mode is the save button id and sets the wallpaper for any other mode, while cancel opens
 * VipZoneActivity. Both paths then dismiss the dialog.
 */
package com.telredex.app.pts.svg;

import android.content.Intent;

import com.telredex.app.pts.AdProgressListener;
import com.telredex.app.pts.R;
import com.telredex.app.pts.VipZoneActivity;

class WaitCompleteListener implements AdProgressListener {
    final DownloadTask task;
    private final int mode;

    WaitCompleteListener(DownloadTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        if (mode == R.id.btn_save) {
            this.task.fragment.saveImageToGallery();
        } else {
            this.task.fragment.setAsWallpaper();
        }
        this.task.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(this.task.fragment.getActivity(), VipZoneActivity.class);
        this.task.fragment.startActivity(intent);
        this.task.dialog.dismiss();
    }
}
