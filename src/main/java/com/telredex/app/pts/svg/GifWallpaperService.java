/*
 * Picks what the live wallpaper shows. setSource records the chosen animation file's path in
 * private preferences. createAnimation is called by the engine each time the wallpaper becomes
 * visible; it compares that file with the current project's folder and returns a slide show of the
 * project's images, an SVG or GIF drawable for the file, or null when there is nothing to play.
 */
package com.telredex.app.pts.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

import com.telredex.app.pts.dynamiclivewall.SettingsStore;

import java.io.File;

/**
 * The app's live wallpaper: plays the GIF (or SVG) last set from the GIF wallpaper detail, or the
 * images of the current dynamic live wallpaper project as a slide show, whichever changed last.
 */
public class GifWallpaperService extends WallpaperService {
	private static final String PREF = "pref_gif_wallpaper";
	private SettingsStore store;

	/** Remembers the animation file the wallpaper plays. */
	static void setSource(Context context, File file) {
		// commit writes synchronously, so the path is stored before the wallpaper next asks for an
		// animation.
		context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString("path", file.getAbsolutePath()).commit();
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine(this);
	}

	SvgAnimationBase createAnimation() {
		String path = getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("path", null);
		File file = path != null ? new File(path) : null;
		if (store == null) {
			// getInstance also rebuilds the editor's working copy, so it is asked once per service
			store = SettingsStore.getInstance(this);
		}
		String project = store.getCurrentProject();
		File projectDir = store.getRootPath() != null ? new File(store.getRootPath(), project) : null;
		int images = store.countImages(project);
		// The project wins when it has images and the file is missing or older than the project
		// folder: with the file last modified at 1000 and the folder at 2000, the slides play.
		if (images > 0 && (file == null || !file.exists() || projectDir.lastModified() > file.lastModified())) {
			return new ProjectSlides(store, project, images);
		}
		if (file == null || !file.exists()) {
			return null;
		}
		// The file is opened again as a file URL, the form the drawables load from.
		String url = "file://" + file.getAbsolutePath();
		if (url.endsWith(".svg")) {
			// SVG frames are rendered at the screen's pixel size.
			return new AnimatedSvgDrawable(url, 0, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		}
		return new GifDrawable(url, 0);
	}

	/** The project's images, one every three seconds, each fitted to the screen height. */
	static class ProjectSlides extends SvgAnimationBase {
		private final SettingsStore store;
		private final String project;
		private final int count;
		private int index = 0;
		private Bitmap image;

		ProjectSlides(SettingsStore store, String project, int count) {
			super(0);
			this.store = store;
			this.project = project;
			this.count = count;
		}

		@Override
		public void prepareFrame(Canvas canvas) {
			// index grows without bound in nextFrame, so the modulo keeps it within the count; the
			// image is loaded again for every frame drawn.
			image = store.loadImage(project, index % count);
		}

		@Override
		public void draw(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
			// Black fills the side bands that a narrow image leaves.
			canvas.drawColor(0xFF000000);
			if (image != null) {
				// Scales to the full height and keeps the aspect ratio: a 600x800 image on a
				// 1080x1920 surface gets w = 1440, so it spans -180 to 1260 and its sides are
				// cropped. Here right and bottom are the canvas size, because the base draw passes
				// the canvas width and height.
				int w = image.getWidth() * bottom / image.getHeight();
				canvas.drawBitmap(image, null, new Rect((right - w) / 2, 0, (right + w) / 2, bottom), paint);
			}
		}

		@Override
		public void nextFrame(Canvas canvas) {
			index++;
		}

		@Override
		public int getDelay() {
			return 3000;
		}
	}
}
