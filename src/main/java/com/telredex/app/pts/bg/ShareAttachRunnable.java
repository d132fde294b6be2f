/*
 * Background job that prepares the item's image for the system attach-data picker. It downloads
 * the image through the fragment's image cache and saves a copy to a wallpapers folder on external
 * storage or to the app cache. It then registers a new MediaStore image entry, writes PNG bytes
 * into it, and posts ShowChooserRunnable with an ATTACH_DATA intent pointing at that entry. Any
 * failure posts ShowAlreadyRunnedToastRunnable instead, which shows a toast and closes the
 * progress dialog.
 */
package com.telredex.app.pts.bg;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

class ShareAttachRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final BGImageDetailFragment fragment;

    ShareAttachRunnable(BGImageDetailFragment bGImageDetailFragment, ProgressDialog progressDialog2) {
        this.fragment = bGImageDetailFragment;
        this.progressDialog = progressDialog2;
    }

    public void run() {
        try {
            // Only the file name part of the URL is encoded, and plus signs become %20.
            String imagePath = FilenameUtils.getFullPath(this.fragment.themeItem.image1Url) + URLEncoder.encode(FilenameUtils.getName(this.fragment.themeItem.image1Url), "utf-8").replace("+", "%20");
            String dir;
            // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted storage, the
            // copy goes to the app's cache directory.
            if (Environment.getExternalStorageState().equals("mounted")) {
                dir = new File(Environment.getExternalStorageDirectory(), "data/" + this.fragment.activity.getPackageName() + "/wallpapers").getAbsolutePath();
            } else {
                dir = this.fragment.activity.getCacheDir().getAbsolutePath();
            }
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.putExtra("mimeType", "image/*");
            Bitmap bitmap = this.fragment.imageCache.downloadBitmap(imagePath);
            // A null bitmap throws no later than the width and height step below, which sends the
            // flow to the failure runnable.
            File file = this.fragment.imageCache.saveBitmap(bitmap, dir);
            ContentValues values = new ContentValues();
            values.put("_display_name", FilenameUtils.getName(file.getAbsolutePath()));
            // Both timestamps are milliseconds taken from Date.getTime().
            values.put("date_added", Long.valueOf(new Date().getTime()));
            values.put("date_modified", Long.valueOf(new Date().getTime()));
            // The declared type is PNG, to match the compress format used below.
            values.put("mime_type", "image/png");
            values.put("orientation", (Integer) 0);
            values.put("_data", file.getAbsolutePath());
            values.put("_size", Long.valueOf(file.length()));
            values.put("width", Integer.valueOf(bitmap.getWidth()));
            values.put("height", Integer.valueOf(bitmap.getHeight()));
            // insert may return null; the write below then fails and the toast is shown.
            Uri uri = this.fragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // "_data" is ignored from Android 10, so the bytes are written through the new entry.
            OutputStream out = this.fragment.getActivity().getContentResolver().openOutputStream(uri);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The intent now carries the MediaStore entry's content URI, not the file path.
            intent.setDataAndType(uri, "image/*");
            // On success, the UI thread handles both the dialog dismissal and the chooser.
            this.fragment.activity.runOnUiThread(new ShowChooserRunnable(this, this.progressDialog, intent));
        } catch (Exception e) {
            try {
                this.fragment.activity.runOnUiThread(new ShowAlreadyRunnedToastRunnable(this, this.progressDialog));
            } catch (Exception e2) {
            }
        }
    }
}
