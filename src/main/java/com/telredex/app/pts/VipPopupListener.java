/*
 * Reacts to VIP popup choices: only an extended service life does anything, reloading VIP data on
 * the handler's activity, and the other two clicks are ignored.
 */
package com.telredex.app.pts;

import com.telredex.packet.pts.VipHelper;

class VipPopupListener implements VipHelper.OnVipPopupClickListener {
    final VipAdListHandler handler;

    VipPopupListener(VipAdListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTobeContinueClicked() {
    }

    @Override
    public void onExtendedServiceLife() {
        this.handler.activity.loadVipData();
    }

    @Override
    public void onAppDownloadCompleteClicked() {
    }
}
