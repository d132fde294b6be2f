/*
 * Runs on the UI thread after a background load and puts the bitmap on the requested view, as
 * background or foreground image per the request, clearing the other slot so an older drawable
 * does not show through.
 */
package com.telredex.app.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapDisplayTask implements Runnable {

	final BitmapLoadThread thread;
	private final Bitmap bitmap;

	BitmapDisplayTask(final BitmapLoadThread thread, final Bitmap bitmap) {
		this.thread = thread;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (this.bitmap != null) {
			final BitmapDrawable drawable = new BitmapDrawable(this.thread.owner.owner.context.getResources(), this.bitmap);
			drawable.setTargetDensity(this.thread.owner.owner.displayMetrics.densityDpi * 2);
			if (this.thread.img.useBackground) {
				this.thread.img.view.setBackgroundDrawable(drawable);
				this.thread.img.view.setImageDrawable(null);
			}
			else {
				this.thread.img.view.setBackgroundDrawable(null);
				this.thread.img.view.setImageDrawable(drawable);
			}
		}
		else {
			// A failed load shows the loader's placeholder, which may be null, and leaves any
			// background in place.
			this.thread.img.view.setImageDrawable(this.thread.owner.owner.placeholder);
		}
	}

}
