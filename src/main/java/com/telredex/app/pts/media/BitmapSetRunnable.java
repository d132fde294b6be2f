/*
 * Puts a loaded bitmap into the holder's request view on the UI thread. When the request asked for
 * a press effect, the bitmap is wrapped in a BitmapDrawable and tinted through
 * DrawableUtils.tintForPress. A null bitmap shows the dispatcher loader's placeholder drawable
 * instead.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapSetRunnable implements Runnable {
	
	final RequestWorker holder;
	
	private final Bitmap bitmap;
	
	private final Activity activity;
	
	BitmapSetRunnable(RequestWorker holder, Bitmap bitmap, Activity activity) {
		
		this.holder = holder;
		this.bitmap = bitmap;
		this.activity = activity;
	}

	public void run() {
		
		if (this.bitmap != null) {
			
			if (this.holder.request.withPressEffect) {
				
				BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
				this.holder.request.view.setImageDrawable(DrawableUtils.tintForPress(drawable));
			}
			else
				this.holder.request.view.setImageBitmap(bitmap);
			
		} else {
			
			this.holder.request.view.setImageDrawable(this.holder.dispatcher.loader.placeholder);
		}
	}
}
