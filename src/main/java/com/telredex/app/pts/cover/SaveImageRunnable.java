/*
 * Saves the bitmap shown in the fragment's cover image, then posts SaveResultRunnable with the
 * resulting file to the UI thread. If that post throws, it tries to post SaveFailRunnable, and a
 * second failure is dropped.
 */
package com.telredex.app.pts.cover;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

class SaveImageRunnable implements java.lang.Runnable {
    private final ProgressDialog dialog;
    final FacebookCoverDetailFragment fragment;

    SaveImageRunnable(FacebookCoverDetailFragment coverFragment, ProgressDialog progressDialog) {
        fragment = coverFragment;
        dialog = progressDialog;
    }

    @Override
    public void run() {
        // Assumes the image view holds a BitmapDrawable; any other drawable throws before anything
        // is saved.
        Bitmap bitmap = ((BitmapDrawable) fragment.coverImage.getDrawable()).getBitmap();
        File file = fragment.saveWallpaper(bitmap);
        try {
            fragment.getActivity().runOnUiThread(new SaveResultRunnable(this, file, dialog));
        } catch (Exception ignored) {
            try {
                fragment.getActivity().runOnUiThread(new SaveFailRunnable(this, dialog));
            } catch (Exception ignore2) {
            }
        }
    }
}
