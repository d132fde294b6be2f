/*
 * Layer drawable that tints itself while pressed and clears the tint for other states, applying a
 * color filter as the state changes.
 */
package com.telredex.app.ad;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class TintedDrawable extends LayerDrawable {
	private int tintColor;
	private boolean tinted = false;

	public TintedDrawable(Drawable[] layers) {
		super(layers);
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] states) {
		// Each state in the array is applied in order, so a later state overrides an earlier one.
		// For pressed followed by focused, the pressed tint is replaced by the DST filter, which
		// draws the layers untouched.
		for (int state : states) {
			if (state == android.R.attr.state_pressed) {
				if (tinted)
					super.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
				else
					super.setColorFilter(0x40E66E5A, PorterDuff.Mode.SRC_ATOP);
			} else if (state == android.R.attr.state_accelerated
					|| state == android.R.attr.state_multiline) {
				// these states leave the filter unchanged
			} else {
				super.setColorFilter(0x00000000, PorterDuff.Mode.DST);
			}
		}

		return super.onStateChange(states);
	}
}
