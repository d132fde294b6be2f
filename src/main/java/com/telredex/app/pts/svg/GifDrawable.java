/*
 * Plays an animated GIF as an SvgAnimationBase. The constructor starts an SvgLoaderThread for the
 * URL, and setDecoder later installs a decoded GifDecoder and rewinds to frame 0. prepareFrame
 * fetches the current frame bitmap, draw paints it, nextFrame advances the index and getDelay
 * reports a frame's duration. While decoder is null, draw paints black.
 */
package com.telredex.app.pts.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class GifDrawable extends SvgAnimationBase {
	protected Bitmap currentFrame = null;
	protected int frameIndex = 0;
	protected int frameCount = 0;

	/**
	 * Used only with drawType 1: one BitmapDrawable per frame index, created lazily in
	 * prepareFrame so each frame bitmap is wrapped once.
	 */
	protected Drawable draws[] = null;

	/**
	 * Creates a new instance from a Gif URL
	 */
	public GifDrawable(String url, int drawType) {
		super(drawType);
		load(url);
	}

	/**
	 * Load from a URL in a separate Thread
	 */
	public void load(final String url) {
		new SvgLoaderThread(this, url).start();
	}

	/**
	 * Decodes an InputStream into a new decoder. This method is synchronous.
	 */
	protected GifDecoderBase decodeStream(InputStream is) {
		GifDecoderBase decoder = new GifDecoder();
		decoder.read(is);
		return decoder;
	}

	/**
	 * Sets the decoder and rewinds to the first frame.
	 */
	void setDecoder(GifDecoderBase decoder) {
		frameCount = decoder.getFrameCount();
		this.decoder = decoder;
		frameIndex = 0;
	}

	@Override
	public void prepareFrame(Canvas canvas) {
		if (decoder != null) {
			// frameIndex wraps to 0 here once nextFrame has moved it past the last frame.
			if (frameIndex >= frameCount) {
				frameIndex = 0;
			}
			currentFrame = decoder.getFrame(frameIndex);
			if (drawType == 1 && frameCount > 0) {
				// for image-pooling
				if (draws == null) {
					draws = new Drawable[frameCount];
				}

				if (draws[frameIndex] == null) {
					draws[frameIndex] = new BitmapDrawable(
							Resources.getSystem(), currentFrame);
				}
			}
		}

	}

	/**
	 * Returns the picture's width from the current frame.
	 */
	@Override
	public int getWidth(Canvas canvas) {
		return (currentFrame != null ? currentFrame.getWidth() : canvas
				.getWidth());
	}

	/**
	 * Returns the picture's height from the current frame.
	 */
	@Override
	public int getHeight(Canvas canvas) {
		return (currentFrame != null ? currentFrame.getHeight() : canvas
				.getHeight());
	}

	@Override
	public void draw(Canvas canvas, int marginLeft, int marginTop, int r,
			int b, Paint paint) {
		if (decoder == null) {
			canvas.drawColor(Color.BLACK);
		} else
			switch (drawType) {
			// Type 1 scales the cached drawable to the rectangle from the margins to r and b, and
			// draws nothing if that index is not cached yet. Other types clear to black and draw
			// the bitmap unscaled at the margin offset.
			case 1:
				if (draws != null && draws[frameIndex] != null) {
					draws[frameIndex].setBounds(marginLeft, marginTop, r, b);
					draws[frameIndex].draw(canvas);
				}

				break;
			default:
				canvas.drawColor(Color.BLACK);
				if (currentFrame != null) {
					canvas.drawBitmap(currentFrame, marginLeft, marginTop, paint);
				}
			}
	}

	/**
	 * Plays the next frame of the animation.
	 */
	@Override
	public void nextFrame(Canvas canvas) {
		frameIndex++;
	}

	/**
	 * Specifies how long the current frame of the animation should be shown for
	 * (in ms).
	 */
	@Override
	public int getDelay() {
		// Reads frameIndex - 1, the frame before the latest nextFrame increment: if the index is
		// 3, frame 2's delay is returned, and an index of 0 gives -1, which the decoder reads as
		// frame 0. The default is 100 ms.
		return (decoder != null && frameCount > 0 ? decoder.getDelay(frameIndex - 1)
				: 100);
	}

}
