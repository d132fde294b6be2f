/*
 * Loads one banner image for DodolBannerView as an AsyncTask. onPreExecute hides the image and
 * shows the spinner. doInBackground downloads the bitmap through the shared ImageLoader.
 * onPostExecute wraps the bitmap with tintForPress and swaps the spinner for the image.
 */
package com.telredex.app.pts;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.telredex.app.pts.media.DrawableUtils;
import com.telredex.app.pts.media.ImageLoader;

class BannerImageLoader extends AsyncTask<Void, Integer, Bitmap> {
    final DodolBannerView view;
    private final String url;

    BannerImageLoader(DodolBannerView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        applyBitmap(result);
    }

    protected Bitmap loadBitmap(Void... params) {
        ImageLoader loader = ImageLoader.getInstance(this.view.getContext());
        // The URL is passed as given; unlike ExitBannerImageTask, no part of it is encoded first.
        return loader.downloadBitmap(this.url);
    }

    protected void applyBitmap(Bitmap bitmap) {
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
