/*
 * Holds no state; both helpers are static, and composeFrame draws into the frame it is given.
 */
package com.telredex.app.pts.bg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers of SetWallpaperTask: a frame of the launcher's desired wallpaper size with the
 * scaled image drawn centred in it.
 */
class DontShowTodayListener {
	/** Returns an empty frame of the given size, or null when the launcher gives no size. */
	static Bitmap createFrame(int width, int height) {
		if (width <= 0 || height <= 0) {
			return null;
		}
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** Draws the image centred in the frame; without a frame the image is used as it is. */
	static Bitmap composeFrame(Bitmap frame, Bitmap image) {
		if (frame == null) {
			return image;
		}
		// Each offset is half the size difference and may be negative: a 1200 px wide image in a
		// 1080 px frame is drawn at x = -60, so both sides are cut equally.
		new Canvas(frame).drawBitmap(image, (frame.getWidth() - image.getWidth()) / 2f, (frame.getHeight() - image.getHeight()) / 2f, null);
		return frame;
	}
}
