/*
 * Applies FontHelper's shared typeface to the pop tab's payment and sort spinners each time it
 * runs; it touches views, so it belongs on the UI thread.
 */
package com.telredex.app.pts.emoticon;

import com.telredex.app.pts.media.FontHelper;

class PopResetRunnable implements Runnable {

    final TabContentEmoticonPop tabContent;


    PopResetRunnable(TabContentEmoticonPop tabContent) {
        this.tabContent = tabContent;
    }

    @Override
    public void run() {

        FontHelper.applyFontToView(tabContent.paymentSpinner, FontHelper.typeface);
        FontHelper.applyFontToView(tabContent.sortSpinner, FontHelper.typeface);
    }
}
