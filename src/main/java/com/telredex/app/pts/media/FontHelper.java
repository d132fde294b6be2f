/*
 * Loads a typeface from the app's assets into a shared static field and applies a font to every
 * TextView in an activity window or view tree. Both public apply methods first load the asset font
 * if it is missing and go on only if that load succeeded. They then apply the newFont argument
 * they were given.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontHelper {
    public static Typeface typeface;
    
    public static void loadFont(Context context) {
        try {
        	// If loading fails the field stays null, so the apply methods do nothing and try to
        	// load again on their next call.
        	typeface = Typeface.createFromAsset(context.getAssets(), "NanumGothic.ttf");
        } catch (Exception exp) {
        	exp.printStackTrace();
        }
    }
    
    public static void applyFontToActivity(Activity activity, Typeface newFont) {
    	if (typeface == null) {
    		loadFont(activity);
    	}
    	
    	View view = activity.getWindow().getDecorView();
    	if (typeface != null) {
    		applyFontToView(view, newFont);
    	}
    }

    public static void applyFontToView(View view, Typeface newFont) {
    	if (typeface == null) {
    		loadFont(view.getContext());
    	}
    	
    	// Fonts are applied only above API level 8 (Froyo).
    	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && typeface != null) {
    		applyFontRecursive(view, newFont);
    	}
    }
    
    
    /**
     * Walks the tree depth-first; views that are neither TextViews nor groups are left unchanged.
     */
    private static void applyFontRecursive(View view, Typeface newFont) {
        if (view instanceof TextView) {
            TextView tv = ((TextView) view);
            tv.setTypeface(newFont);
            // Each TextView also gets a horizontal text scale of 0.95, drawing glyphs at 95%
            // width.
            tv.setTextScaleX(0.95f);
        } else if (view instanceof ViewGroup){
            ViewGroup vg = (ViewGroup)view;
            int childCnt = vg.getChildCount();
            for (int i = 0; i < childCnt; i++) {
            	applyFontRecursive(vg.getChildAt(i), newFont);
            }
        }
    }
}
