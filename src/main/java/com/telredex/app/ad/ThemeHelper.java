/*
 * Sets the activity theme: Theme_Light_NoTitleBar when Build.BRAND is "SEMC" or the API level is
 * below 11, where Holo themes do not exist, and Theme_Holo_Light otherwise.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.os.Build;

public class ThemeHelper {

	public static void applyTheme(final Activity activity) {
		// apply theme
		if (Build.BRAND.equals("SEMC"))
			activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
		else
			if (Build.VERSION.SDK_INT < 11)
				activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
			else
				activity.setTheme(android.R.style.Theme_Holo_Light);
	}

}
