/*
 * Downloads a GIF and plays it fitted inside the view. setMovieURl reads the whole file on the
 * calling thread, decodes it, swaps in the new decoder and asks for a redraw. onDraw paints one
 * frame and, unless paused or single-framed, advances frameIndex and schedules the next draw after
 * that frame's delay, so playback is driven entirely by invalidation.
 */
package com.telredex.app.pts.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Plays a GIF in the GIF wallpaper detail: setMovieURl downloads and decodes it on the caller's
 * (worker) thread, then each frame is drawn fitted into the view and the next one is scheduled
 * after its delay.
 */
public class GifMovieView extends View {
	public int frameCount = 0;
	/** The GIF file as downloaded, kept for saving and setting it. */
	byte[] movieData;
	private GifDecoder decoder;
	private int frameIndex = 0;
	private boolean paused = false;
	/**
	 * Reused by every onDraw so drawing allocates no Rect.
	 */
	private final Rect dest = new Rect();

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		postInvalidate();
	}

	/**
	 * Blocks on network I/O, so it must run off the main thread; the fields change only after
	 * decoding has finished, so a failed read or decode throws and leaves the previous movie in
	 * place.
	 */
	public void setMovieURl(String url) throws IOException {
		InputStream is = new URL(url).openStream();
		byte[] data;
		try {
			data = IOUtils.toByteArray(is);
		} finally {
			is.close();
		}
		GifDecoder gif = new GifDecoder();
		gif.read(new ByteArrayInputStream(data));
		movieData = data;
		decoder = gif;
		// Restarts at the first frame, since the old index may exceed the new frame count.
		frameIndex = 0;
		frameCount = gif.getFrameCount();
		postInvalidate();
	}

	public int getImageWidth() {
		return decoder != null ? decoder.getWidth() : 0;
	}

	public int getImageHeight() {
		return decoder != null ? decoder.getHeight() : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (decoder == null || frameCount == 0) {
			return;
		}
		Bitmap frame = decoder.getFrame(frameIndex);
		// Fit scale takes the smaller ratio so the whole frame shows: a 400x300 frame in a
		// 1080x1920 view gives min(2.7, 6.4) = 2.7, w = 1080, h = 810 and dest (0, 555, 1080,
		// 1365).
		float scale = Math.min((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight());
		int w = (int) (frame.getWidth() * scale);
		int h = (int) (frame.getHeight() * scale);
		dest.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		canvas.drawBitmap(frame, null, dest, null);
		if (!paused && frameCount > 1) {
			// The delay belongs to the frame just drawn, so it is read before the index moves on;
			// the % wrap restarts the loop, and the 20 ms floor keeps a zero delay from redrawing
			// back to back.
			int delay = decoder.getDelay(frameIndex);
			frameIndex = (frameIndex + 1) % frameCount;
			postInvalidateDelayed(Math.max(delay, 20));
		}
	}
}
