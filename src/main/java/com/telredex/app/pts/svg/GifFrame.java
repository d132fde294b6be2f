/*
 * Pairs one composed GIF frame bitmap with its delay in milliseconds.
 */
package com.telredex.app.pts.svg;

import android.graphics.Bitmap;

class GifFrame {
	public Bitmap image;

	public int delay;

	public GifFrame(Bitmap image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
