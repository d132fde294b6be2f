/*
 * Each time it runs, reapplies the shared FontHelper typeface to the pop view's second payment
 * spinner and second sort spinner.
 */
package com.telredex.app.pts.iconstyle;

import com.telredex.app.pts.media.FontHelper;

class PopRefreshRunnable implements Runnable {
	final TabContentIconStylePop pop;
	PopRefreshRunnable(TabContentIconStylePop p) {
		this.pop = p;
	}
	@Override
	public void run() {
		FontHelper.applyFontToView(pop.paymentSpinner2, FontHelper.typeface);
		FontHelper.applyFontToView(pop.sortSpinner2, FontHelper.typeface);
	}
}
