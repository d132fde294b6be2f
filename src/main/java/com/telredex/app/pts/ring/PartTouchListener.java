/*
 * A touch listener for the purchase page that moves focus to the touched view.
 */
package com.telredex.app.pts.ring;

import android.view.MotionEvent;
import android.view.View;

/** Gives the purchase page focus on touch, so its input fields take the keyboard. */
class PartTouchListener implements View.OnTouchListener {
	final BellstorePurchaseView owner;

	PartTouchListener(BellstorePurchaseView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!v.hasFocus()) {
			v.requestFocus();
		}
		// Returns false so the view still gets the touch for its normal handling.
		return false;
	}
}
