package com.telredex.app.pts.bg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;

class ShareCoverRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final BGImageDetailFragment fragment;

    ShareCoverRunnable(BGImageDetailFragment bGImageDetailFragment, ProgressDialog progressDialog2) {
        this.fragment = bGImageDetailFragment;
        this.progressDialog = progressDialog2;
    }

    public void run() {
        try {
            String imagePath = FilenameUtils.getFullPath(this.fragment.themeItem.image1Url) + URLEncoder.encode(FilenameUtils.getName(this.fragment.themeItem.image1Url), "utf-8").replace("+", "%20");
            String dir;
            // "mounted" is the value of Environment.MEDIA_MOUNTED; otherwise the cache directory
            // is used.
            if (Environment.getExternalStorageState().equals("mounted")) {
                dir = new File(Environment.getExternalStorageDirectory(), "data/" + this.fragment.activity.getPackageName() + "/wallpapers").getAbsolutePath();
            } else {
                dir = this.fragment.activity.getCacheDir().getAbsolutePath();
            }
            Intent intent = new Intent("android.intent.action.SEND");
            // setDataAndType sets the URI and the type together, because calling setData and
            // setType separately makes each clear the other.
            intent.setDataAndType(Uri.parse("dodolcover://"), "image/*");
            intent.putExtra("mimeType", "image/*");
            Bitmap bitmap = this.fragment.imageCache.downloadBitmap(imagePath);
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(this.fragment.imageCache.saveBitmap(bitmap, dir)));
            intent.setPackage("com.campmobile.cover");
            this.fragment.activity.runOnUiThread(new ShareCoverDoneRunnable(this, this.progressDialog, intent));
        } catch (Exception e) {
            try {
                // The failure path closes the dialog without any message.
                this.fragment.activity.runOnUiThread(new DismissDialogRunnable(this, this.progressDialog));
            } catch (Exception e2) {
            }
        }
    }
}
