/*
 * Connects VipHelper's popup buttons to the detail fragment. Continue shows the ad popup and
 * extended service life shows the extend dialog, while app download complete does nothing.
 */
package com.telredex.app.pts.cover;

import com.telredex.packet.pts.VipHelper;

class VipPopupListener implements VipHelper.OnVipPopupClickListener {
    final FacebookCoverDetailFragment fragment;
    
    VipPopupListener(FacebookCoverDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onTobeContinueClicked() {
        fragment.showVipAdPopup();
    }
    
    @Override
    public void onAppDownloadCompleteClicked() {}
    
    @Override
    public void onExtendedServiceLife() {
        fragment.showServiceExtendDialog();
    }
}
