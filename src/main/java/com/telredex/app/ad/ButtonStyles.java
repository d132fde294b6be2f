/*
 * Static helpers that build state-dependent button visuals from resource ids: a drawable list, a
 * text color list, and a tinted wrapper around one drawable.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonStyles {

	public static StateListDrawable createButtonDrawable(Context context,
			int normal, int down, int focused) {
		Resources res = context.getResources();
		StateListDrawable drawables = new StateListDrawable();
		// StateListDrawable uses the first entry whose states match, so pressed wins over
		// selected. The empty set matches anything, so it must be added last as the fallback; the
		// color list below follows the same order.
		drawables.addState(new int[] { android.R.attr.state_pressed },
				res.getDrawable(down));
		drawables.addState(new int[] { android.R.attr.state_selected },
				res.getDrawable(focused));
		drawables.addState(new int[] {}, res.getDrawable(normal));
		return drawables;
	}

	public static ColorStateList createButtonColors(Context context,
			int normal, int down, int focused) {
		Resources res = context.getResources();
		return new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_selected }, new int[] {} },
				new int[] { res.getColor(down), res.getColor(focused),
						res.getColor(normal) });
	}

	public static Drawable createTintedDrawable(Drawable src) {
		return new TintedDrawable(new Drawable[] { src });
	}
}
