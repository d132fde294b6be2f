/*
 * A layer drawable that tints itself with a fixed color while pressed. isStateful returns true so
 * views pass it their state changes. onStateChange applies an SRC_ATOP filter when state_pressed
 * is present and otherwise sets a DST filter, which keeps the layers as drawn.
 */
package com.telredex.app.pts.media;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class TintedLayerDrawable extends LayerDrawable {
	
	private int colorFilter;
	
	public TintedLayerDrawable(Drawable[] layers, int colorFilter) {
		
		super(layers);
		this.colorFilter = colorFilter;
	}
	
	@Override
    public boolean isStateful() {
    	
        return true;
    }
	
	@Override
	protected boolean onStateChange(int[] states) {
		
		boolean changed = false;
		
		for (int state : states) {
			
			if (state == android.R.attr.state_pressed) {
				super.setColorFilter(this.colorFilter, PorterDuff.Mode.SRC_ATOP);
				changed = true;
				break;
			} else {
				// This runs for each non-pressed entry before pressed is found, so a later pressed
				// entry still overrides it.
				super.setColorFilter(0, PorterDuff.Mode.DST);
			}
		}
		// When no pressed state was seen, the superclass decides whether the layers themselves
		// changed.
		if (changed == false) changed = super.onStateChange(states);
		
		return changed;
	}
}
