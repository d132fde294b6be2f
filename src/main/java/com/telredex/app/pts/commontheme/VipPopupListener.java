/*
 * Routes popup button callbacks to the owner detail fragment: continuing starts the download, and
 * an extended service life refreshes the like counts.
 */
package com.telredex.app.pts.commontheme;

import com.telredex.packet.pts.VipHelper;

class VipPopupListener implements VipHelper.OnVipPopupClickListener {
    VipPopupListener(CommonThemesDetailFragment owner) {
        this.owner = owner;
    }

    final CommonThemesDetailFragment owner;

    @Override
    public void onTobeContinueClicked() {
        this.owner.startDownload();

    }

    @Override
    public void onAppDownloadCompleteClicked() {

    }

    @Override
    public void onExtendedServiceLife() {
        owner.refreshLikeCounts();
    }
}
