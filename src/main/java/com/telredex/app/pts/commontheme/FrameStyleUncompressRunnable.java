/*
 * Runs on its own thread. It unpacks the zip into a folder named after the zip in the same
 * directory, then posts either UncompressSuccessRunnable or FrameStyleUncompressErrorRunnable to
 * the UI thread, and that runnable ends the dialog.
 */
package com.telredex.app.pts.commontheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Message;

import com.telredex.app.pts.media.ThemeDownloader;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

/**
 * Unzips the file named in the message beside its output path, then reports on the UI thread.
 */
class FrameStyleUncompressRunnable implements Runnable {
    FrameStyleUncompressRunnable(FrameStyleUncompressHandler handler, Message message, Activity activity, ProgressDialog progressDialog) {
        this.handler = handler;
        this.message = message;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    final FrameStyleUncompressHandler handler;

    private final Activity activity;

    private final Message message;

    private final ProgressDialog progressDialog;

    @Override
    @SuppressLint("NewApi")
    public void run() {
        // A null or non-String obj fails here, outside the try, and leaves the dialog showing.
        String path = (String) this.message.obj;
        try {
            // getFullPath keeps the trailing separator and getBaseName drops the extension, so
            // /sdcard/x/theme.zip gives /sdcard/x/theme.
            String outputDirPath = FilenameUtils.getFullPath(path) + FilenameUtils.getBaseName(path);
            File zipFile = new File(path);
            File outputDir = new File(outputDirPath);
            ThemeDownloader.uncompress(zipFile, outputDir);
        } catch (Exception e) {
            // On failure the error runnable closes the dialog and deletes the zip.
            this.activity.runOnUiThread(new FrameStyleUncompressErrorRunnable(this, this.progressDialog, this.activity, path));
            // Returning here keeps the success steps from running after an error.
            return;
        }
        File zipFile = new File(path);
        // The zip is deleted only after a full unzip.
        zipFile.delete();
        // Success is posted only after the zip has been deleted.
        this.activity.runOnUiThread(new UncompressSuccessRunnable(this, this.progressDialog, this.activity));
    }
}
