/*
 * Routes VIP popup buttons for one item to the fragment. Continue reloads the renewed VIP time for
 * itemId, extended service reloads the maker profile, and download complete does nothing.
 */
package com.telredex.app.pts.svg;

import com.telredex.packet.pts.VipHelper;

class PopupClickListener implements VipHelper.OnVipPopupClickListener {
    final GifImageDetailFragment fragment;
    private final int itemId;

    PopupClickListener(GifImageDetailFragment gifImageDetailFragment, int id) {
        fragment = gifImageDetailFragment;
        itemId = id;
    }

    @Override
    public void onTobeContinueClicked() {
        fragment.loadRenewedVipTime(itemId);
    }

    @Override
    public void onAppDownloadCompleteClicked() {
    }

    @Override
    public void onExtendedServiceLife() {
        fragment.loadMakerProfile();
    }

}
