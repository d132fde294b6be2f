/*
 * Receives the drawable loaded when an icon cell in BellIconAdapter is tapped.
 */
package com.telredex.app.pts.adapter;

import android.graphics.drawable.Drawable;

public interface IconLoadListener {
	public void onDrawableLoaded(Drawable drawable); 
}
