/*
 * Applies the shared FontHelper typeface to the owner's payment spinner once it is run.
 */
package com.telredex.app.pts.ptslocker;

import com.telredex.app.pts.media.FontHelper;

class RecentRefreshRunnable implements Runnable {

	final TabContentLockerRecent owner;

	RecentRefreshRunnable(TabContentLockerRecent owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		FontHelper.applyFontToView(owner.paymentSpinner, FontHelper.typeface);
	}
}
