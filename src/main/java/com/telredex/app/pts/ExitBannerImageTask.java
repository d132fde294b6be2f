/*
 * Downloads one exit-banner image for ExitAdView and shows it tinted for press, like
 * BannerImageLoader, except that the file name part of the URL is percent-encoded before download.
 */
package com.telredex.app.pts;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.telredex.app.pts.media.DrawableUtils;
import com.telredex.app.pts.media.ImageLoader;

import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;

class ExitBannerImageTask extends AsyncTask<Void, Integer, Bitmap> {
    final ExitAdView view;
    private final String url;

    ExitBannerImageTask(ExitAdView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        applyImage(result);
    }

    protected Bitmap loadImage(Void... params) {
        String query;
        try {
            // getFullPath keeps everything up to the last separator and getName the rest, so only
            // the file name is encoded.
            String tableName = FilenameUtils.getFullPath(this.url);
            String imageParameter = FilenameUtils.getName(this.url);

            // URLEncoder turns a space into '+' and a literal '+' into %2B, so this replace only
            // changes spaces; "a/b c.png" becomes "a/b%20c.png".
            query = tableName + URLEncoder.encode(imageParameter, "utf-8").replace("+", "%20");
        } catch (Exception e) {
            // Any failure here skips the download and returns null.
            return null;
        }

        ImageLoader loader = ImageLoader.getInstance(this.view.getContext());
        return loader.downloadBitmap(query);
    }

    protected void applyImage(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        view.imageView.setImageDrawable(DrawableUtils.tintForPress(new BitmapDrawable(this.view.getResources(), bitmap)));

        this.view.progressBar.setVisibility(View.GONE);
        view.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        view.imageView.setVisibility(View.GONE);
        this.view.progressBar.setVisibility(View.VISIBLE);
    }
}
