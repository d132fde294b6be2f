/*
 * Keeps the dot indicator and currentIndex in step with the page the ViewPager selects, whether by
 * swipe or auto-scroll, so the next auto-scroll step starts from the page on screen.
 */
package com.telredex.app.pts.view;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final BannerView banner;
		BannerPageChangeListener(BannerView banner) {
			this.banner = banner;
		}
		
		@Override
		public void onPageSelected(int position) {
			banner.setSelectMinidot(position);
			banner.currentIndex=position;
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
	}
