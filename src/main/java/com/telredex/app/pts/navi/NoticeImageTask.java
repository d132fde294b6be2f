/*
 * Loads one notice board image from the shared image cache in the background and shows it on its
 * NoticeBoardItem. The item's loading state is switched on before the load starts and off once the
 * image is set, and both steps run on the UI thread.
 */
package com.telredex.app.pts.navi;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.telredex.app.pts.media.DrawableUtils;
import com.telredex.app.pts.media.ImageCache;

class NoticeImageTask extends AsyncTask<Void, Void, Bitmap> {
    final NoticeBoardItem item;
    private final String imageUrl;
   
    NoticeImageTask(NoticeBoardItem item, String imageUrl) {
        super();
        this.item = item;
        this.imageUrl = imageUrl;
    }
    
    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadImage(params);
    }
    
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showImage(bitmap);
    }
    
    protected Bitmap loadImage(Void... params) {
        return ImageCache.getInstance().getBitmap(imageUrl);
    }

    protected void showImage(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Wrapping the bitmap with the item's own resources lets the drawable scale to the screen
        // density.
        item.imageView.setImageDrawable(DrawableUtils.tintForPress(
                new BitmapDrawable(item.getResources(), bitmap)));
        item.setStateToLoading(false);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        item.setStateToLoading(true);
    }
   
}
