/*
 * Keeps the mini dot row of an AdImageView in step with the pager by selecting the dot whose index
 * matches the newly selected page; scroll callbacks are ignored.
 */
package com.telredex.app.ad.view;

import android.support.v4.view.ViewPager;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final AdImageView owner;

	AdPageChangeListener(AdImageView adImageView) {
		owner = adImageView;
	}

	@Override
	public void onPageSelected(int position) {
		owner.setSelectMinidot(position);
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
