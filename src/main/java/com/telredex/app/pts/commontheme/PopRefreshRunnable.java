/*
 * Each run reapplies the shared FontHelper typeface to the owner tab's payment and sort spinners.
 */
package com.telredex.app.pts.commontheme;

import com.telredex.app.pts.media.FontHelper;

class PopRefreshRunnable implements Runnable {
    PopRefreshRunnable(TabContentPop owner) {
        this.owner = owner;
    }

    final TabContentPop owner;

    @Override
    public void run() {
        FontHelper.applyFontToView(this.owner.paymentSpinner, FontHelper.typeface);
        FontHelper.applyFontToView(this.owner.sortSpinner, FontHelper.typeface);
    }
}
