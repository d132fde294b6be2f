/*
 * Draws a crop rectangle over the image in this ImageView and lets the user move or resize it by
 * touch. getImageRect works out where the drawable sits when it is fitted and centred in the view.
 * setWallpaperMode builds a starting crop for one of four modes. onTouchEvent sends drag deltas
 * either to free edge edits in mode 3 or to centred, scale-only resizes in modes 0 and 1. cropRect
 * is the state shared by drawing, hit testing and getIntrinsicCropRect, which maps it back to
 * drawable pixels.
 */
package com.telredex.app.pts.bg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.telredex.app.pts.R;

import java.math.BigDecimal;

public class BGImageSetterView extends ImageView {
	/**
	 * Static, so every instance shares the value set by whichever view was constructed last: 18 dp
	 * in pixels, the touch slop around the crop edges.
	 */
	private static float handleRadius;
	/**
	 * Minimum crop size for free edge dragging; the constructor overwrites both with 50 and 60 dp
	 * converted to pixels.
	 */
	private static float minCropWidth = 50;
	private static float minCropHeight = 60;
	/**
	 * -1 means no mode is chosen: the crop frame is not drawn and touches are left to ImageView.
	 */
	private int wallpaperMode = -1;
	/**
	 * Set by hitTestHandle on each ACTION_DOWN and used for every following move of that gesture.
	 */
	private int activeHandle = -1;
	/**
	 * Copy of the crop as the mode first built it; resizeByHandle scales both of its sides by one
	 * ratio capped at 1, so in modes 0 and 1 the crop never grows past this size.
	 */
	private RectF cropAspectRect = new RectF();
	private RectF cropRect = new RectF();
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Screen size in pixels, read once at construction; modes 0 and 1 use its width-to-height
	 * ratio.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Id of the finger whose movement drives the crop; -1 after the gesture ends.
	 */
	private int activePointerId;
	/**
	 * Position of the previous event, so each move applies only the delta since then.
	 */
	private float lastTouchX;
	private float lastTouchY;

	public BGImageSetterView(Context context) {
		this(context, null);
	}

	public BGImageSetterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BGImageSetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderPaint.setStrokeWidth(5);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xC030FF30);
		// Converts sizes from dp with the display density; for example, density 2 gives a 36 px
		// handle radius and a 100 x 120 px minimum crop.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		handleRadius = 18 * metrics.density;
		minCropWidth = 50 * metrics.density;
		minCropHeight = metrics.density * 60;
	}

	public void setWallpaperMode(int mode) {
		wallpaperMode = mode;
		// The mode is stored even on failure, and applyWallpaperMode has already reset cropRect to
		// an empty rectangle by then; the view is redrawn only on success.
		if (applyWallpaperMode(wallpaperMode)) {
			invalidate();
		}
	}

	public int getWallpaperMode() {
		return wallpaperMode;
	}

	/**
	 * Assumes the drawable is scaled to fit and centred; returns null without a drawable. Example:
	 * a 1000x500 image in a 400x400 view has view ratio 1, which is not above 2, so the width
	 * fills 400, the height is 500*400/1000 = 200, the top is (400-200)/2 = 100, and the result is
	 * 0,100,400,300.
	 */
	public RectF getImageRect() {
		RectF rect;
		Drawable drawable = this.getDrawable();
		if (drawable == null)
			return null;
		int imageWidth = drawable.getIntrinsicWidth();
		int imageHeight = drawable.getIntrinsicHeight();
		int w = getWidth();
		int h = getHeight();
		rect = new RectF();
		float wScaleFactor = (float) w / (float) h;
		float imageScaleFactor = (float) imageWidth / (float) imageHeight;
		// When the view is proportionally wider than the image, the height fills the view and the
		// image is centred horizontally; otherwise the width fills and it is centred vertically.
		if (wScaleFactor > imageScaleFactor) {
			rect.top = 0;
			rect.bottom = h;
			// This is integer arithmetic, so the scaled size is truncated to whole pixels before
			// it is stored as a float.
			rect.right = (imageWidth * h) / imageHeight;
			rect.left = (w - rect.right) / 2;
			rect.right += rect.left;
		} else {
			rect.left = 0;
			rect.right = w;
			rect.bottom = (imageHeight * w) / imageWidth;
			rect.top = (h - rect.bottom) / 2;
			rect.bottom += rect.top;
		}
		return rect;
	}

	/**
	 * Multiplies the crop's offset from the image corner and its size by the drawable-to-display
	 * scale. Both scales are truncated to two decimals (2.567 becomes 2.56) and each value is cast
	 * to int, so the result can come out slightly smaller than the exact region. A drawable must
	 * be set.
	 */
	public Rect getIntrinsicCropRect() {
		RectF imageRect = getImageRect();
		float scaleX = getDrawable().getIntrinsicWidth() / imageRect.width();
		float scaleY = getDrawable().getIntrinsicHeight() / imageRect.height();
		scaleX = new BigDecimal(scaleX).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		scaleY = new BigDecimal(scaleY).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		Rect rect = new Rect();
		rect.left = (int) ((cropRect.left - imageRect.left) * scaleX);
		rect.top = (int) ((cropRect.top - imageRect.top) * scaleY);
		rect.right = rect.left + (int) (cropRect.width() * scaleX);
		rect.bottom = rect.top + (int) (cropRect.height() * scaleY);
		return rect;
	}

	public boolean applyWallpaperMode(int mode) {
		// Screen width over height; for example, 1080x1920 gives 0.5625.
		float wScreen = screenWidth / (float) screenHeight;
		// cropRect is replaced before the image check, so a failed call still leaves an empty
		// crop.
		cropRect = new RectF();
		RectF imageRect = getImageRect();
		if (imageRect == null) {
			Toast.makeText(getContext(), R.string.cant_get_image, Toast.LENGTH_SHORT).show();
			return false;
		}
		switch (mode) {
		// At the image's full height with a 0.5625 screen ratio, an 800 px high image gives a crop
		// 0.5625*800*2 = 900 wide, centred in the view.
		case 0:
			// two screens wide
			cropRect.top = imageRect.top;
			cropRect.bottom = imageRect.bottom;
			cropRect.right = wScreen * (cropRect.bottom - cropRect.top) * 2;
			cropRect.left = (getWidth() - cropRect.right) / 2;
			cropRect.right += cropRect.left;
			// When the crop is wider than the image, it is fitted to the image width and its
			// height is shrunk by the same ratio, centred vertically; for example, 900 on a 600
			// wide image gives ratio 2/3 and height about 533, which keeps the aspect.
			if (cropRect.width() > imageRect.width()) {
				float ratio = imageRect.width() / cropRect.width();
				cropRect.left = imageRect.left;
				cropRect.right = imageRect.right;
				float cropHeight = ratio * imageRect.height();
				cropRect.top = imageRect.top + (imageRect.height() - cropHeight) / 2;
				cropRect.bottom = cropRect.top + cropHeight;
			}
			cropAspectRect = new RectF(cropRect);
			break;
		case 1:
			// one screen wide
			cropRect.top = imageRect.top;
			cropRect.bottom = imageRect.bottom;
			cropRect.right = wScreen * (cropRect.bottom - cropRect.top);
			cropRect.left = (getWidth() - cropRect.right) / 2;
			cropRect.right += cropRect.left;
			if (cropRect.width() > imageRect.width()) {
				float ratio = imageRect.width() / cropRect.width();
				cropRect.left = imageRect.left;
				cropRect.right = imageRect.right;
				float cropHeight = ratio * imageRect.height();
				cropRect.top = imageRect.top + (imageRect.height() - cropHeight) / 2;
				cropRect.bottom = cropRect.top + cropHeight;
			}
			cropAspectRect = new RectF(cropRect);
			break;
		case 2:
			// whole image
			cropRect = new RectF(imageRect);
			cropAspectRect = new RectF(cropRect);
			break;
		case 3:
			// free crop, starting at the center half of the image
			cropRect.top = imageRect.height() / 4 + imageRect.top;
			cropRect.bottom = imageRect.height() / 2 + cropRect.top;
			cropRect.left = imageRect.width() / 4 + imageRect.left;
			cropRect.right = imageRect.width() / 2 + cropRect.left;
			cropAspectRect = new RectF(cropRect);
			break;
		}
		// A mode outside 0..3 leaves the crop empty and still returns true.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The image is drawn first by super, so the frame lies on top of it.
		canvas.save();
		drawCropRect(canvas);
		canvas.restore();
	}

	private void drawCropRect(Canvas canvas) {
		if (canvas != null && cropRect != null && wallpaperMode != -1) {
			canvas.drawRect(cropRect, borderPaint);
		}
	}

	// Returns -1 when the touch misses the rect, 0 to move it, 1..4 for the left, top, right and bottom edge
	private int hitTestHandle(RectF rect, float x, float y) {
		// A touch counts as a hit when the square of side 2*handleRadius around it overlaps the
		// rect, so a touch just outside an edge still grabs that edge.
		RectF handleRect = new RectF(x - handleRadius, y - handleRadius, x + handleRadius, y + handleRadius);
		if (!RectF.intersects(rect, handleRect)) {
			return -1;
		}
		// Whether the touch is farther from the centre sideways or vertically picks the left/right
		// or the top/bottom edge; within handleRadius of that edge it is the edge, otherwise a
		// move. Example: rect 0,0,200,100 with radius 20 and a touch at 195,50 gives xDist -95 and
		// factor 95, and 195 is not below 180, so it returns 3.
		float xDist = rect.centerX() - x;
		float yDist = rect.centerY() - y;
		// Avoids dividing by zero when the touch is level with the centre.
		if (yDist == 0)
			yDist = 1;
		float tangentFactor = Math.abs(xDist / yDist);
		if (tangentFactor > 1) {
			if (xDist < 0) {
				if (rect.right - handleRadius > x)
					return 0;
				else
					return 3;
			} else {
				if (rect.left + handleRadius < x)
					return 0;
				else
					return 1;
			}
		} else {
			if (yDist < 0) {
				if (rect.bottom - handleRadius > y)
					return 0;
				else
					return 4;
			} else {
				if (rect.top + handleRadius < y)
					return 0;
				else
					return 2;
			}
		}
	}

	/**
	 * Free-crop edit. Handle 0 moves the whole crop. Handles 1..4 move one edge by the delta, then
	 * apply the minimum size, then clip to the image, so the image bound is applied last. Handle
	 * -1 does nothing.
	 */
	private void moveHandle(int handle, float xDist, float yDist) {
		RectF imageRect = getImageRect();
		switch (handle) {
		case 0:
			moveWithinBounds(xDist, yDist, imageRect);
			return;
		case 1:
			cropRect.left += xDist;
			if (cropRect.right - cropRect.left < minCropWidth)
				cropRect.left = cropRect.right - minCropWidth;
			if (imageRect.left > cropRect.left)
				cropRect.left = imageRect.left;
			return;
		case 2:
			cropRect.top += yDist;
			if (cropRect.bottom - cropRect.top < minCropHeight)
				cropRect.top = cropRect.bottom - minCropHeight;
			if (imageRect.top > cropRect.top)
				cropRect.top = imageRect.top;
			return;
		case 3:
			cropRect.right += xDist;
			if (cropRect.right - cropRect.left < minCropWidth)
				cropRect.right = cropRect.left + minCropWidth;
			if (imageRect.right < cropRect.right)
				cropRect.right = imageRect.right;
			return;
		case 4:
			cropRect.bottom += yDist;
			if (cropRect.bottom - cropRect.top < minCropHeight)
				cropRect.bottom = cropRect.top + minCropHeight;
			if (imageRect.bottom < cropRect.bottom)
				cropRect.bottom = imageRect.bottom;
			return;
		}
	}

	private void moveWithinBounds(float xDist, float yDist, RectF rect) { // Keep the crop rectangle within the given bounds while moving it
		// Each side moves by the delta in turn. A side that passes the bound is pinned and its
		// opposite side is set to keep the span measured at that moment. Example: 10..110 moved by
		// -20 against bound 0 becomes 0..120, then the right side moves to 100, which gives
		// 0..100.
		cropRect.left += xDist;
		if (cropRect.left < rect.left) {
			float width = cropRect.right - cropRect.left;
			cropRect.left = rect.left;
			cropRect.right = cropRect.left + width;
		}
		cropRect.top += yDist;
		if (cropRect.top < rect.top) {
			float height = cropRect.bottom - cropRect.top;
			cropRect.top = rect.top;
			cropRect.bottom = cropRect.top + height;
		}
		cropRect.right += xDist;
		if (cropRect.right > rect.right) {
			float width = cropRect.right - cropRect.left;
			cropRect.right = rect.right;
			cropRect.left = rect.right - width;
		}
		cropRect.bottom += yDist;
		if (cropRect.bottom > rect.bottom) {
			float height = cropRect.bottom - cropRect.top;
			cropRect.bottom = rect.bottom;
			cropRect.top = rect.bottom - height;
		}
	}

	/**
	 * Sets the crop to cropAspectRect's size times ratio, centred on the current crop centre, then
	 * clips each side to the image. Clipping shortens a side rather than shifting the crop, so
	 * near an image edge the crop can come out smaller than the ratio asks.
	 */
	private void resizeCropRect(float ratio) {
		RectF imageRect = getImageRect();
		float afterW = cropAspectRect.width() * ratio;
		float afterH = cropAspectRect.height() * ratio;
		cropRect.left = cropRect.centerX() - afterW / 2;
		cropRect.top = cropRect.centerY() - afterH / 2;
		cropRect.right = cropRect.left + afterW;
		cropRect.bottom = cropRect.top + afterH;
		if (cropRect.left < imageRect.left)
			cropRect.left = imageRect.left;
		if (cropRect.top < imageRect.top)
			cropRect.top = imageRect.top;
		if (cropRect.right > imageRect.right)
			cropRect.right = imageRect.right;
		if (cropRect.bottom > imageRect.bottom)
			cropRect.bottom = imageRect.bottom;
	}

	/**
	 * The crop is resized about its centre, so dragging an edge by d changes the size by 2d.
	 * Example: width 300, reference 400, right edge dragged by +20 gives ratio 340/400 = 0.85. For
	 * the left or top edge, a negative delta (outward) enlarges the crop. Handle -1 does nothing.
	 */
	private void resizeByHandle(int handle, float xDist, float yDist) {
		float ratio = 1f;
		RectF imageRect = getImageRect();
		switch (handle) {
		case 0:
			moveWithinBounds(xDist, yDist, imageRect);
			return;
		case 1:
			ratio = (cropRect.width() - 2 * xDist) / cropAspectRect.width();
			break;
		case 2:
			ratio = (cropRect.height() - 2 * yDist) / cropAspectRect.height();
			break;
		case 3:
			ratio = (cropRect.width() + 2 * xDist) / cropAspectRect.width();
			break;
		case 4:
			ratio = (cropRect.height() + 2 * yDist) / cropAspectRect.height();
			break;
		default:
			return;
		}
		// limit min and max
		ratio = Math.max(0.2f, ratio);
		ratio = Math.min(1f, ratio);
		resizeCropRect(ratio);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();
			lastTouchX = x;
			lastTouchY = y;
			// Only the first finger down is tracked; later fingers matter only when the tracked
			// one lifts.
			activePointerId = ev.getPointerId(0);
			activeHandle = hitTestHandle(cropRect, x, y);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			final float x = ev.getX(pointerIndex);
			final float y = ev.getY(pointerIndex);
			final float dx = x - lastTouchX;
			final float dy = y - lastTouchY;
			lastTouchX = x;
			lastTouchY = y;
			// Mode 2 has no case here, so moves in it only redraw.
			switch (wallpaperMode) {
			case 3:
				moveHandle(activeHandle, dx, dy);
				break;
			case 1:
			case 0:
				resizeByHandle(activeHandle, dx, dy);
				break;
			}
			invalidate();
			break;
		}
		case MotionEvent.ACTION_UP: {
			activePointerId = -1;
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			activePointerId = -1;
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			// Extracts which pointer went up from the packed action value.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// Switches to the other finger and resets the last position to it, so the crop
				// does not jump by the distance between the two fingers.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				lastTouchX = ev.getX(newPointerIndex);
				lastTouchY = ev.getY(newPointerIndex);
				activePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		}
		// Once a mode is set, every event is consumed so the rest of the gesture keeps coming to
		// this view.
		if (wallpaperMode == -1) {
			return super.onTouchEvent(ev);
		} else {
			return true;
		}
	}
}
