/*
 * Decoder type whose methods return 0, null or nothing; GifDecoder overrides all but reset, and
 * GifDrawable holds decoders through this type.
 */
package com.telredex.app.pts.svg;

import android.graphics.Bitmap;

import java.io.InputStream;

public class GifDecoderBase {

	public GifDecoderBase() {
		super();
	}

	public int read(InputStream is) {
		return 0;
	}

	public Bitmap getFrame(int n) {
		return null;
	}

	public int getFrameCount() {
		return 0;
	}

	public int getDelay(int n) {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	public void reset() {
	}

}
