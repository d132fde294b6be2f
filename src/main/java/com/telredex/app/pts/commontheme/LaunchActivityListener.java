/*
 * Dialog button handler that starts an activity named by package and class, based on an optional
 * template intent.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telredex.app.pts.R;

class LaunchActivityListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;

	private final Intent intent;

	private final String packageName;

	private final String className;

	private final Activity activity;

	LaunchActivityListener(CommonThemesDetailFragment fragment, Intent intent, String packageName, String className, Activity activity) {
		this.fragment = fragment;
		this.intent = intent;
		this.packageName = packageName;
		this.className = className;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent activityIntent = new Intent();
			if (this.intent != null) {
				// The template is copied, so setting the class name never changes the shared
				// intent and repeated clicks start from the same base.
				activityIntent = new Intent(this.intent);
			}
			activityIntent.setClassName(packageName, className);
			// NEW_TASK lets the target start in its own task, and the read grant lets it open any
			// content URI carried in the intent.
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			this.fragment.startActivity(activityIntent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.activity, R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
		}
	}
}
