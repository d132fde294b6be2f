/*
 * Background job that saves the bitmap shown in the fragment's wallpaper view through
 * saveWallpaperBitmap. It then posts SaveImageDoneRunnable to the UI thread with the resulting
 * file, which may be null.
 */
package com.telredex.app.pts.bg;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

class SaveImageRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final BGImageDetailFragment fragment;

    SaveImageRunnable(BGImageDetailFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    public void run() {
        // The view's drawable must be a BitmapDrawable, or this cast throws.
        File saveImage = fragment.saveWallpaperBitmap(((BitmapDrawable) fragment.wallpaperView.getDrawable()).getBitmap());
        try {
            fragment.getActivity().runOnUiThread(new SaveImageDoneRunnable(this, saveImage, this.progressDialog));
        } catch (Exception ex1) {
            try {
                // If the first post fails, a second post is tried with the failure runnable, and
                // an error there is ignored.
                fragment.getActivity().runOnUiThread(new SaveImageFailRunnable(this, this.progressDialog));
            } catch (Exception ex2) {
            }
        }
    }
}
