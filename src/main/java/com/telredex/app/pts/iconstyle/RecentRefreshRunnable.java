/*
 * Each time it runs, reapplies the shared FontHelper typeface to the recent view's payment
 * spinner.
 */
package com.telredex.app.pts.iconstyle;

import com.telredex.app.pts.media.FontHelper;

class RecentRefreshRunnable implements Runnable {
	final TabContentIconStyleRecent recent;
	RecentRefreshRunnable(TabContentIconStyleRecent r) {
		this.recent = r;
	}
	@Override
	public void run() {
		FontHelper.applyFontToView(recent.paymentSpinner, FontHelper.typeface);
	}
}
