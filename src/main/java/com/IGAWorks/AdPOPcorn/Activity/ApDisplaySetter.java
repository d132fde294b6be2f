/*
 * Holds, in process-wide static fields, the ratio between a 240 dpi base and the device's screen
 * density, computed on first use and reused afterwards.
 */
package com.IGAWorks.AdPOPcorn.Activity;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ApDisplaySetter {
	public static double scale;
	public static double inverseOfScale;
	public static boolean isInit = false;
	
	
	private static void initScale(Context context){
		Activity activity = (Activity)context;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// For example, a 480 dpi screen gives scale 0.5 and inverse 2.0.
		scale = 240/((double)metrics.densityDpi);
		inverseOfScale = 1.0D / scale;
		isInit = true;
	}
	
	public static double getScale(Context context){
		if(!isInit)
			initScale(context);
		return scale==0?1.0:scale;
	}
	
	public static double getInverseOfScale(Context context){
		if(!isInit)
			initScale(context);
		return scale==0?1.0D:1.0D/scale;
	}
}
