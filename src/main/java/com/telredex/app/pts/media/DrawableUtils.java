/*
 * Builds state-dependent drawables and colors for pressed, selected and default looks, plus a tint
 * shown only while pressed. Entries are added as pressed, selected, then an empty set. Android
 * picks the first entry whose states all match, so pressed wins over selected and the empty set
 * catches everything else. tintForPress and applyTint wrap a drawable in TintedLayerDrawable.
 */
package com.telredex.app.pts.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
	
	public static StateListDrawable createPressSelectDrawable(Drawable normal, Drawable pressed, Drawable selected) {
	    
	    StateListDrawable states = new StateListDrawable();
	    states.addState(new int[] {android.R.attr.state_pressed}, pressed);
	    states.addState(new int[] {android.R.attr.state_selected}, selected);
	    // An empty state array matches every state; added any earlier, it would hide the pressed
	    // and selected entries.
	    states.addState(new int[] { }, normal);
	    
	    return states;
	}
	
	public static StateListDrawable createStateDrawable(Context context, int normalResId, int pressedResId, int selectedResId) {
		
		Resources resources = context.getResources();
		
		StateListDrawable states = new StateListDrawable();
	    // Resources.getDrawable throws Resources.NotFoundException for an unknown id, so all three
	    // ids must name drawables.
	    states.addState(new int[] {android.R.attr.state_pressed}, resources.getDrawable(pressedResId));
	    states.addState(new int[] {android.R.attr.state_selected}, resources.getDrawable(selectedResId));
	    states.addState(new int[] { }, resources.getDrawable(normalResId));
	    
	    return states;
	}
	
	public static ColorStateList createColorStateList(Context context, int normalResId, int pressedResId, int selectedResId) {
		
		Resources resources = context.getResources();
		
		// States and colors line up by index (0 pressed, 1 selected, 2 default), so both arrays
		// must keep the same order and length.
		int[][] states = new int[][] {
			new int[] {android.R.attr.state_pressed},
			new int[] {android.R.attr.state_selected},
			new int[] { }
		};
		int[] colors = new int[] {
			resources.getColor(pressedResId), //push
			resources.getColor(selectedResId), //select
			resources.getColor(normalResId) //default
		};
		
		return new ColorStateList(states, colors);
	}
	
	public static Drawable tintForPress(Drawable drawable) {
		
		// The fixed color is passed on as the tint that TintedLayerDrawable applies only in the
		// pressed state.
		return DrawableUtils.applyTint(drawable, 0x40e66e5a);
	}
	
	public static Drawable applyTint(Drawable drawable, int colorFilter) {
		
		// A null drawable gives null instead of a layer drawable with a null layer.
		if (drawable == null)
			return null;
		else
			return new TintedLayerDrawable(new Drawable[] { drawable }, colorFilter);
	}
}
