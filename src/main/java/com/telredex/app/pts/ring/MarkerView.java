/*
 * An image marker that hands its touch, focus, draw and D-pad events to a PlayerListener, passing
 * itself so that one listener can serve several markers. Holding a left or right key makes the
 * step larger, and releasing it resets the step.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {
	private int pressCount;
	private PlayerListener listener;
	
	public MarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		pressCount = 0;
		listener = null;
	}
	
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			// No null check here, so the listener must be set before the first touch; raw X is in
			// screen coordinates, not view coordinates.
			listener.markerTouchStart(this, event.getRawX());
			break;
		case MotionEvent.ACTION_UP:
			listener.markerTouchEnd(this);
			break;
		case MotionEvent.ACTION_MOVE:
			listener.markerTouchMove(this, event.getRawX());
			break;
		}
		// Returning true keeps this view receiving the MOVE and UP events of the gesture.
		return true;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		if (gainFocus && listener != null) {
			listener.markerFocus(this);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (listener != null) {
			listener.markerDraw();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// pressCount grows on every key-down, repeats included, and integer division gives the
		// step: counts 1 to 5 give 1, 6 to 15 give 2, and from 16 the step is 3.
		pressCount++;
		// 키를 누르고 있을수록 이동 폭이 커진다
		int delta = (int) Math.sqrt((pressCount/2) + 1);
		if (listener != null) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				listener.markerLeft(this, delta);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				listener.markerRight(this, delta);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				listener.markerEnter(this);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key release resets the count, so the next press starts again at a step of 1.
		pressCount = 0;
		if (listener != null) {
			listener.markerKeyUp();
		}
		return super.onKeyUp(keyCode, event);
	}
}
