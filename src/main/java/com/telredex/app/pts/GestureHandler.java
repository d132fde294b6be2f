/*
 * Lets a view forward its touch events to a ScaleGestureDetector and ask whether a pinch is under
 * way.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch tracking of ScaleImgView: feeds the touch events to a ScaleGestureDetector, which reports
 * each scale step to the callback, and tells whether a pinch is under way.
 */
class GestureHandler {
	private final ScaleGestureDetector detector;

	GestureHandler(Context context, ScaleGestureDetector.OnScaleGestureListener callback) {
		detector = new ScaleGestureDetector(context, callback);
	}

	/**
	 * Every event of the gesture, down and up included, must reach the detector, or it cannot tell
	 * when a pinch starts or ends.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public boolean isScaling() {
		return detector.isInProgress();
	}
}
