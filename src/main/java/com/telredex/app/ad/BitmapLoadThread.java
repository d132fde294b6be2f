/*
 * Loads one request's bitmap off the UI thread, records it in the shared memory cache, and posts
 * it for display only if the view still wants that URL.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.graphics.Bitmap;

public class BitmapLoadThread extends Thread {

	final ImageQueueWorker owner;
	ImageRequest img;

	public BitmapLoadThread(final ImageQueueWorker owner, final ImageRequest img) {
		this.owner = owner;
		this.img = img;
	}

	@Override
	public void run() {
		final Bitmap bitmap = ImageLoader.loadBitmap(this.img.url);
		final Object tag = this.img.view.getTag();
		try {
			// LruCache rejects a null value, so a failed load throws here and is ignored, leaving
			// the cache unchanged.
			ImageLoader.memoryCache.put(this.img.url, bitmap);
		} catch (final Exception e) {}
		// The view's tag must be a String naming the URL it currently wants; a view reused for
		// another URL in the meantime is left alone.
		if (tag != null && ((String) tag).equals(this.img.url))
		{
			((Activity) this.img.view.getContext()).runOnUiThread(new BitmapDisplayTask(this, bitmap));
		}
	}
}
