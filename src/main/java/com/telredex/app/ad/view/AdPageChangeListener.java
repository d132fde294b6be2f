package com.telredex.app.ad.view;

import android.support.v4.view.bi;

/**
 * Only page selection matters here, to keep the indicator dot in sync.
 */
class AdPageChangeListener implements bi {
	final AdImageView owner;

	AdPageChangeListener(AdImageView adImageView) {
		owner = adImageView;
	}

	@Override
	public void a(int position) {
		owner.setSelectMinidot(position);
	}

	@Override
	public void a(int position, float arg1, int arg2) {

	}

	@Override
	public void b(int arg0) {

	}
}
