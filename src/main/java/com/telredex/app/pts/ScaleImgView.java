/*
 * Shows one decoded image that the user can drag, turn in quarter steps and zoom, with a
 * translucent frame bitmap or a white border drawn on top, and can render itself into a bitmap.
 * setImage decodes the file and fits its longer side to the screen width, which sets bounds.
 * onTouchEvent passes every event to GestureHandler for pinch handling and tracks one active
 * pointer for panning. onDraw applies the pan, then rotation and scale, all pivoting on the image
 * centre. setSize must run before drawFrameBorder or capture are useful, because viewWidth and
 * viewHeight stay zero until then.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telredex.app.pts.media.ImageLoader;

import java.io.File;

/**
 * Scalable, rotatable image view
 */
public class ScaleImgView extends View {
	/**
	 * Decoded picture; it is drawn only once setImage has produced non-null bounds.
	 */
	private Bitmap image;
	private Bitmap frameBitmap;
	private Paint paint;
	private Rect bounds;
	private Rect frameRect;
	private DisplayMetrics dm;
	/**
	 * Static, so it is shared by every instance; capture overwrites it with the latest rendering.
	 */
	public static Bitmap lastBitmap;
	/**
	 * Set only by setSize and used for the border lines and the capture bitmap.
	 */
	private int viewWidth, viewHeight;
	/**
	 * Rotation in degrees, cycling through 0, 90, 180 and 270.
	 */
	private int rot = 0;
	private float lastX;
	private float lastY;
	/**
	 * Uniform zoom factor applied around the image centre in onDraw; starts at 1.
	 */
	float scale = 1f;
	/**
	 * Pointer whose movement drives panning; INVALID_POINTER_ID while no finger is down.
	 */
	private int pointerId = MotionEvent.INVALID_POINTER_ID;
	/**
	 * Accumulated drag translation in pixels; setImage does not reset it.
	 */
	private float offsetX;
	private float offsetY;
	private boolean drawTileFrame = true;
	private GestureHandler gestureHandler;

	public ScaleImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dm = context.getResources().getDisplayMetrics();
		// A square as wide as the screen, into which the frame bitmap is stretched.
		frameRect = new Rect(0, 0, dm.widthPixels, dm.widthPixels);
		gestureHandler = new GestureHandler(context, new ScaleCallback(this));
		initPaint();

	}

	public ScaleImgView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaleImgView(Context context) {
		this(context, null, 0);
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		// A 2dp stroke, used for the border lines.
		paint.setStrokeWidth(2 * dm.density);
	}

	public void setFrame(Bitmap b) {
		frameBitmap = b;
	}

	/**
	 * Only the rotation is reset here; the pan offset and the scale carry over to the new image.
	 */
	public void setImage(String path) {
		rot = 0;
		image = ImageLoader.getInstance(getContext()).decodeFile(new File(path));
		// When decoding fails, a toast is shown and bounds keeps its previous value.
		if (image == null) {
			Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
		} else {
			int w = image.getWidth();
			int h = image.getHeight();

			float r;
			// For example, a 2000x1000 image on a 1080-pixel-wide screen gives r = 0.54 and bounds
			// of 1080x540, while 1000x2000 gives 540x1080; the int fields truncate the results.
			if (w > h) {
				r = (float) dm.widthPixels / (float) w;
			} else {
				r = (float) dm.widthPixels / (float) h;
			}
			w *= r;
			h *= r;

			bounds = new Rect(0, 0, w, h);
		}
	}

	public void rotate() {
		// 270 wraps to 0 instead of growing to 360.
		if (rot >= 270) {
			rot = 0;
		} else {
			rot += 90;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture handler sees the event first, so isScaling below already reflects this
		// event.
		gestureHandler.onTouchEvent(event);
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final float x = event.getX();
			final float y = event.getY();

			// Remember where we started (for dragging)
			lastX = x;
			lastY = y;
			// Save the ID of this pointer (for dragging)
			pointerId = event.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			// The index of the lifted pointer is packed into the action bits.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int currentPointId = event.getPointerId(pointerIndex);

            // When the active finger lifts, tracking moves to index 0, or to index 1 if index 0
            // was the finger that lifted, and lastX/lastY are reset so the image does not jump.
            if (currentPointId == pointerId){
            	int newPointerIndex = 0;
            	if (pointerIndex == newPointerIndex) {
            		newPointerIndex = 1;
            	}
                // This was our active pointer going up. Choose another
                // active pointer and adjust accordingly.
                lastX = event.getX(newPointerIndex);
                lastY = event.getY(newPointerIndex);
                pointerId = event.getPointerId(newPointerIndex);
                
            }
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Find the index of the active pointer and fetch its position
			final int pointerIndex = event.findPointerIndex(pointerId);

			final float x = event.getX(pointerIndex);
			final float y = event.getY(pointerIndex);

			// Only move if the gesture handler isn't scaling.
			if (!gestureHandler.isScaling()) {
				final float dx = x - lastX;
				final float dy = y - lastY;

				offsetX += dx;
				offsetY += dy;

				invalidate();
			}
			lastX = x;
			lastY = y;
			break;
		}

		case MotionEvent.ACTION_UP: {
			pointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			pointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}
		}
		// Consuming every event keeps the later MOVE and UP events coming to this view.
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bounds != null) {
			// save/restore confines the image transforms, so the overlay below is drawn in plain
			// view coordinates.
			canvas.save();
			
			canvas.translate(offsetX, offsetY);
			// The pivot is the untranslated bounds centre applied after the translate, so it moves
			// with the dragged image.
			canvas.rotate(rot, bounds.centerX(), bounds.centerY());
			canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
			canvas.drawBitmap(image, null, bounds, paint);
			canvas.restore();

			if (frameBitmap != null) {
				// Alpha 0xbe lets the image show through the frame; it is set back to 0xff because
				// the same paint draws the image.
				paint.setAlpha(0xbe);
				canvas.drawBitmap(frameBitmap, null, frameRect, paint);
				paint.setAlpha(0xff);
			} else {
				if (drawTileFrame) {
					drawFrameBorder(canvas);
				}

			}
			
		}

	}

	public void setDrawTileFrame(boolean b) {
		drawTileFrame = b;
	}

	/**
	 * Drops the border and frame overlay, which stay off afterwards, then draws the view
	 * synchronously into a viewWidth x viewHeight ARGB bitmap kept in lastBitmap.
	 */
	public void capture() {
		setDrawingCacheEnabled(true);
		drawTileFrame = false;
		frameBitmap = null;
		invalidate();
		Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		lastBitmap = bitmap;
	}

	/**
	 * Four lines trace the edges of the size given to setSize.
	 */
	private void drawFrameBorder(Canvas canvas) {
		canvas.drawLine(0, 0, viewWidth, 0, paint);
		canvas.drawLine(viewWidth, 0, viewWidth, viewHeight, paint);
		canvas.drawLine(viewWidth, viewHeight, 0, viewHeight, paint);
		canvas.drawLine(0, 0, 0, viewHeight, paint);
	}

	/**
	 * Edits the existing layout params in place, which requires them to be MarginLayoutParams, and
	 * stores the same size for drawing and capture.
	 */
	public void setSize(int wWidth, int wHeight) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		params.width = wWidth;
		params.height = wHeight;
		viewWidth = wWidth;
		viewHeight = wHeight;

	}

}
