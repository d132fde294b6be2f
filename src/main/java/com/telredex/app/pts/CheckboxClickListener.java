/*
 * Each click reads the current stamp_noty value and writes its opposite. It then sets the matching
 * toggle drawable and cancels or shows the theme notification, so the pref, the image and the
 * notification change together.
 */
package com.telredex.app.pts;

import android.view.View;
import android.widget.ImageView;

/** Flips "stamp_noty" and keeps the toggle image and the ongoing notification in step with it. */
class CheckboxClickListener implements View.OnClickListener {
	final TopViewServiceActivity activity;
	private final ImageView toggleView;

	CheckboxClickListener(TopViewServiceActivity activity, ImageView toggleView) {
		this.activity = activity;
		this.toggleView = toggleView;
	}

	@Override
	public void onClick(View view) {
		// Assumes getPref returns a Boolean for stamp_noty; the cast and unboxing throw otherwise.
		if ((Boolean) BgProviderPrefs.getPref(activity, "stamp_noty")) {
			BgProviderPrefs.setPref(activity, "stamp_noty", false);
			toggleView.setImageResource(R.drawable.toggle_off);
			PhoneThemeShopActivity.cancelThemeNotification(activity);
		} else {
			BgProviderPrefs.setPref(activity, "stamp_noty", true);
			toggleView.setImageResource(R.drawable.toggle_on);
			PhoneThemeShopActivity.showThemeNotification(activity);
		}
	}
}
