/*
 * Sets the activity's theme and must run before the activity inflates its views, because setTheme
 * does not restyle views that already exist. When Build.BRAND equals "SEMC", a separate main theme
 * and the plain Theme_Dialog replace the usual styles.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.os.Build;

import com.telredex.app.pts.R;

public class ThemeUtils {

	public static void applyMainTheme(Activity activity) {

		if (Build.BRAND.equals("SEMC"))
			activity.setTheme(R.style.PTSMainThemeForBadDevice);
		else
			activity.setTheme(R.style.PTSMainTheme);
	}

	public static void applyDialogTheme(Activity activity) {

		if (Build.BRAND.equals("SEMC"))
			activity.setTheme(android.R.style.Theme_Dialog);
		else
			activity.setTheme(android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
	}
}
