/*
 * Drives one wallpaper surface. On becoming visible it fetches a fresh animation from the service
 * and renders. render draws one frame under the surface lock, then posts rendererTask on the main
 * looper for that frame's duration. Hiding or destroying removes the pending task, and the visible
 * flag stops any render call that still arrives.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Engine of GifWallpaperService: while visible, render() draws the next frame of the animation on
 * the wallpaper surface and RendererTask calls it again after that frame's duration.
 */
public class LiveWallpaperEngine extends WallpaperService.Engine {
	private final GifWallpaperService service;
	/**
	 * Main looper, so rendering and the lifecycle callbacks share one thread and need no locking.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final RendererTask rendererTask = new RendererTask(this);
	SvgAnimationBase animation;
	private boolean visible = false;

	public LiveWallpaperEngine(GifWallpaperService service) {
		// Engine is an inner class of WallpaperService, so it needs the service as its enclosing
		// instance.
		service.super();
		this.service = service;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		this.visible = visible;
		if (visible) {
			// Recreated on every show, so a source changed while hidden is picked up.
			animation = service.createAnimation();
			render();
		} else {
			handler.removeCallbacks(rendererTask);
		}
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		render();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		visible = false;
		handler.removeCallbacks(rendererTask);
	}

	void render() {
		// Cleared first so at most one render is ever pending, even when onSurfaceChanged and the
		// task both call render.
		handler.removeCallbacks(rendererTask);
		if (!visible || animation == null) {
			return;
		}
		SurfaceHolder holder = getSurfaceHolder();
		Canvas canvas = null;
		try {
			// lockCanvas can return null while the surface is not ready; the frame is then
			// skipped, but the next one is still scheduled.
			canvas = holder.lockCanvas();
			if (canvas != null) {
				animation.draw(canvas);
			}
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
		// 20 ms floor against a zero duration.
		handler.postDelayed(rendererTask, Math.max(animation.getDuration(), 20));
	}
}
