/*
 * Puts a downloaded bitmap into its page's ImageView; BannerImageLoader posts it through the
 * banner view, so run executes on the UI thread.
 */
package com.telredex.app.pts.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

// set image
class BannerImageUpdater implements Runnable {
	final BannerImageLoader loader;
    private final ImageView imageView;
    private final Bitmap bitmap;

    BannerImageUpdater(BannerImageLoader loader, ImageView imageView, Bitmap bitmap) {
		this.loader = loader;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
    	imageView.setImageBitmap(bitmap);
        imageView.invalidate();
    }
}
