package com.telredex.app.pts.bg;

import android.widget.Toast;

import com.telredex.app.pts.R;

/**
 * Posted from SetWallpaperTask when the crop rectangle cannot be read or the wallpaper cannot be set.
 */
class ShowUnknownErrorRunnable implements Runnable {
    final SetWallpaperTask setWallpaperTask;

    ShowUnknownErrorRunnable(SetWallpaperTask setWallpaperTask0) {
        this.setWallpaperTask = setWallpaperTask0;
    }

    public void run() {
        Toast.makeText(this.setWallpaperTask.fragment.activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
    }
}
