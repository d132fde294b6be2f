/*
 * Wraps one setButtonBitmap call for a given button and bitmap as a Runnable. addImageSlot posts
 * it to the button, so it runs after layout, when the button has a height to size against.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.graphics.Bitmap;
import android.widget.ImageButton;

class ButtonBitmapSetter implements Runnable {

	private final ImageButton button;
	private final Bitmap bitmap;
	final DynamicLiveWallActivity activity;

	ButtonBitmapSetter(DynamicLiveWallActivity activity, ImageButton button, Bitmap bitmap) {
		this.activity = activity;
		this.button = button;
		this.bitmap = bitmap;
	}

	public void run() {
		activity.setButtonBitmap(this.button, this.bitmap);
	}

}
