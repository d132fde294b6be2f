package com.telredex.app.pts.pack;

import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper.OnVipPopupClickListener;

/**
 * Forwards the VIP popup's buttons to the recommended list, keeping the item and list the user
 * asked to download.
 */
class RecommendVipPopupListener implements OnVipPopupClickListener {

    final TabContentRecommendPackageList packageList;

    private final ThemeItem item;

    private final ThemeItem[] items;

    RecommendVipPopupListener(TabContentRecommendPackageList packageList,
            ThemeItem item, ThemeItem[] items) {
        this.packageList = packageList;
        this.item = item;
        this.items = items;
    }

    @Override
    public void onTobeContinueClicked() {
        // Continuing moves on to the download question for the same item and list.
        packageList.showDownloadQuestionDialog(item, items);
    }

    @Override
    public void onAppDownloadCompleteClicked() {
    }

    @Override
    public void onExtendedServiceLife() {
        // After the service life is extended, the list reloads its initial data.
        packageList.loadInitialData();
    }
}
