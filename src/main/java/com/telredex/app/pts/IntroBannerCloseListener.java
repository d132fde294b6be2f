/*
 * Click listener that only finishes the intro banner activity, without saving any preference.
 */
package com.telredex.app.pts;

import android.view.View;

class IntroBannerCloseListener implements View.OnClickListener {
	final IntroBanner banner;

	IntroBannerCloseListener(IntroBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		banner.finish();
	}
}
