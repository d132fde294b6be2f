package com.telredex.app.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * UI-thread step applying a loaded bitmap the same way ImageLoader.display applies a cached one.
 */
class BitmapDisplayTask implements Runnable {

	final BitmapLoadThread t;
	private final Bitmap bitmap;

	BitmapDisplayTask(final BitmapLoadThread t, final Bitmap bitmap) {
		this.t = t;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (this.bitmap != null) {
			final BitmapDrawable drawable = new BitmapDrawable(this.t.owner.owner.context.getResources(), this.bitmap);
			drawable.setTargetDensity(this.t.owner.owner.displayMetrics.densityDpi * 2);
			if (this.t.img.useBackground) {
				this.t.img.view.setBackgroundDrawable(drawable);
				this.t.img.view.setImageDrawable(null);
			}
			else {
				this.t.img.view.setBackgroundDrawable(null);
				this.t.img.view.setImageDrawable(drawable);
			}
		}
		else {
			// A failed load shows the placeholder; it may be null when resId was 0.
			this.t.img.view.setImageDrawable(this.t.owner.owner.placeholder);
		}
	}

}
