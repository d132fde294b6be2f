/*
 * Template for wallpaper animations. draw(Canvas) calls prepareFrame, scales the subclass's width
 * and height to cover the canvas, calls the six-argument draw in that scaled space, then calls
 * nextFrame. Subclasses override these hooks; the defaults draw nothing, use the canvas size and
 * last 100 ms.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base of the animations a live wallpaper plays (GIF frames or SVG frames): draw(Canvas) shows the
 * current frame filling the canvas and steps on; getDuration tells how long it stays.
 */
public abstract class SvgAnimationBase {
	protected int drawType;
	protected GifDecoderBase decoder = null;

	public SvgAnimationBase(int drawType) {
		this.drawType = drawType;
	}

	public void draw(Canvas canvas) {
		prepareFrame(canvas);
		int width = getWidth(canvas);
		int height = getHeight(canvas);
		// the frame covers the whole canvas (the wallpaper surface), centred
		float scale = Math.max((float) canvas.getWidth() / width, (float) canvas.getHeight() / height);
		// save and restore keep the translation and scale from leaking into the caller's canvas.
		canvas.save();
		// Centering a 400x300 frame on 1080x1920: scale max(2.7, 6.4) = 6.4 gives a scaled size of
		// 2560x1920 and an offset of (-740, 0), so the sides are cropped.
		canvas.translate((canvas.getWidth() - width * scale) / 2, (canvas.getHeight() - height * scale) / 2);
		canvas.scale(scale, scale);
		draw(canvas, 0, 0, width, height, null);
		canvas.restore();
		// Steps on only after drawing, so getDuration called afterwards still describes the frame
		// on screen.
		nextFrame(canvas);
	}

	/** Milliseconds the frame just drawn stays on screen. */
	public int getDuration() {
		return getDelay();
	}

	public void prepareFrame(Canvas canvas) {
	}

	public int getWidth(Canvas canvas) {
		return canvas.getWidth();
	}

	public int getHeight(Canvas canvas) {
		return canvas.getHeight();
	}

	public void draw(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
	}

	public void nextFrame(Canvas canvas) {
	}

	public int getDelay() {
		return 100;
	}
}
