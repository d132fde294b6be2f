/*
 * Each pinch step multiplies the view's scale, so the steps compound: factors of 1.1 and then 1.1
 * turn a scale of 1.0 into 1.21. Returning true consumes the step.
 */
package com.telredex.app.pts;

import android.view.ScaleGestureDetector;

/**
 * Pinch listener of ScaleImgView: multiplies the view's scale by each step's factor and redraws.
 */
class ScaleCallback extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ScaleImgView view;

	ScaleCallback(ScaleImgView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.scale *= detector.getScaleFactor();
		view.invalidate();
		return true;
	}
}
