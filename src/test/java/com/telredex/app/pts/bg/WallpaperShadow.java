/*
 * Stands in for WallpaperManager in every test. It keeps the last bitmap set and the last width
 * hint in static fields that tests read, and a static fail flag makes setBitmap throw IOException.
 */
package com.telredex.app.pts.bg;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow needs an SDK 36 class and cannot load at SDK 35;
 * this one (set for every test in robolectric.properties) keeps the wallpaper and the size hint the
 * app sets, or refuses the wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
	/**
	 * Statics outlive a single test, so tests clear bitmap and restore fail themselves.
	 */
	static Bitmap bitmap;
	static int hintWidth;
	static boolean fail;

	@Implementation
	protected static WallpaperManager getInstance(Context context) {
		// Each call makes a new instance; all state lives in the statics, so the instances need
		// not be the same.
		return Shadow.newInstanceOf(WallpaperManager.class);
	}

	@Implementation
	protected void setBitmap(Bitmap wallpaper) throws IOException {
		if (fail) {
			throw new IOException("wallpaper service refused");
		}
		bitmap = wallpaper;
	}

	@Implementation
	protected int getDesiredMinimumWidth() {
		// Both desired minimum sizes are always reported as zero.
		return 0;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return 0;
	}

	@Implementation
	protected void suggestDesiredDimensions(int width, int height) {
		hintWidth = width;
	}
}
