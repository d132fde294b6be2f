/*
 * Applies the shared FontHelper typeface to the owner's payment and sort spinners whenever it is
 * run, for example after being posted to a view.
 */
package com.telredex.app.pts.ptslocker;

import com.telredex.app.pts.media.FontHelper;

class PopRefreshRunnable implements Runnable {

	final TabContentLockerPop owner;

	PopRefreshRunnable(TabContentLockerPop owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		FontHelper.applyFontToView(owner.paymentSpinner3, FontHelper.typeface);
		FontHelper.applyFontToView(owner.sortSpinner3, FontHelper.typeface);
	}
}
