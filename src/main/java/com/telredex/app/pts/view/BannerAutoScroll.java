/*
 * Advances the banner one page, wrapping to 0 once the index reaches imageCount, then reposts
 * itself after 5000 ms, so a single post keeps the carousel cycling until removeCallbacks cancels
 * it.
 */
package com.telredex.app.pts.view;

class BannerAutoScroll implements Runnable {
	final BannerView banner;
		BannerAutoScroll(BannerView banner) {
			this.banner = banner;
		}
		@Override
		public void run() {
			if (banner.currentIndex >= banner.imageCount) {
				banner.currentIndex = 0;
			} else {
				banner.currentIndex++;
			}

			banner.viewPager.setCurrentItem(banner.currentIndex, true);
			banner.handler.postDelayed(banner.autoScrollTask, 5000);
		}
	}
