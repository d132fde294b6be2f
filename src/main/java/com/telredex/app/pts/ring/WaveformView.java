/*
 * Holds normalised frame heights from a SoundFile and paints the slice visible at the current
 * scroll offset, column by column. Callers convert between time and pixels with the second and
 * millisecond helpers, which depend on the zoom level and need a loaded sound file. setParameters
 * and setPlayback only store state for the next onDraw, and a PlayerListener is told after each
 * draw.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telredex.app.pts.ring.soundfile.SoundFile;

/**
 * Draws a sound file's frame gains as vertical lines, one frame per pixel at zoom level 2 (levels
 * 0..4 give 1/4 to 4 pixels per frame). Positions are in pixels from the start of the sound; the
 * selection and the playback line are drawn over it.
 */
public class WaveformView extends View {
	private static final float[] PIXELS_PER_FRAME = { 0.25f, 0.5f, 1f, 2f, 4f };
	private final Paint linePaint = new Paint();
	private final Paint selectedPaint = new Paint();
	private final Paint playPaint = new Paint();
	private SoundFile soundFile;
	private float[] heights;
	private int zoomLevel = 2;
	private int selectionStart;
	private int selectionEnd;
	private int offset;
	private int playbackPos = -1;
	private PlayerListener listener;

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.GRAY);
		selectedPaint.setColor(Color.rgb(64, 160, 255));
		playPaint.setColor(Color.WHITE);
	}

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	public boolean hasSoundFile() {
		return soundFile != null;
	}

	public void setSoundFile(SoundFile soundFile) {
		this.soundFile = soundFile;
		int[] gains = soundFile.getFrameGains();
		int n = soundFile.getNumFrames();
		// Starting at 1 avoids dividing by zero for a silent file, whose heights all become 0.
		int max = 1;
		for (int i = 0; i < n; i++) {
			max = Math.max(max, gains[i]);
		}
		heights = new float[n];
		for (int i = 0; i < n; i++) {
			// The loudest frame gets 1.0, so in onDraw it spans the full view height.
			heights[i] = gains[i] / (float) max;
		}
		invalidate();
	}

	/** Normalised height (0..1) of each frame. */
	public float[] getHeights() {
		return heights;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		// Clamped to 0..4, the indexes of PIXELS_PER_FRAME.
		this.zoomLevel = Math.max(0, Math.min(PIXELS_PER_FRAME.length - 1, zoomLevel));
		invalidate();
	}

	public int maxPos() {
		return soundFile == null ? 0 : (int) (soundFile.getNumFrames() * PIXELS_PER_FRAME[zoomLevel]);
	}

	private double framesPerSecond() {
		return soundFile.getSampleRate() / (double) soundFile.getSamplesPerFrame();
	}

	public int secondsToPixels(double seconds) {
		// Example: 44100 Hz and 1152 samples per frame give about 38.28 frames per second; 10 s at
		// level 2 is 382.8 + 0.5, so 383 pixels.
		return (int) (seconds * framesPerSecond() * PIXELS_PER_FRAME[zoomLevel] + 0.5);
	}

	public double pixelsToSeconds(int pixels) {
		return pixels / (PIXELS_PER_FRAME[zoomLevel] * framesPerSecond());
	}

	public int secondsToFrames(double seconds) {
		return (int) (seconds * framesPerSecond() + 0.5);
	}

	public int millisecsToPixels(int msecs) {
		return secondsToPixels(msecs / 1000.0);
	}

	public int pixelsToMillisecs(int pixels) {
		return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
	}

	public void setParameters(int start, int end, int offset) {
		this.selectionStart = start;
		this.selectionEnd = end;
		this.offset = offset;
	}

	public void setPlayback(int pos) {
		playbackPos = pos;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (heights != null) {
			int width = getMeasuredWidth();
			int center = getMeasuredHeight() / 2;
			float scale = PIXELS_PER_FRAME[zoomLevel];
			for (int x = 0; x < width; x++) {
				int pos = offset + x;
				// At level 0 (0.25 px per frame), pixel 10 maps to frame 40, so only every fourth
				// frame is drawn.
				int frame = (int) (pos / scale);
				if (frame >= heights.length) {
					break;
				}
				float h = heights[frame] * center;
				Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : linePaint;
				canvas.drawLine(x, center - h, x, center + h + 1, paint);
				// playbackPos starts at -1, which no column matches while offset is not negative,
				// so no playback line is drawn until setPlayback.
				if (pos == playbackPos) {
					canvas.drawLine(x, 0, x, getMeasuredHeight(), playPaint);
				}
			}
		}
		if (listener != null) {
			listener.markerDraw();
		}
	}
}
