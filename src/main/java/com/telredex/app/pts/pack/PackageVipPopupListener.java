/*
 * Forwards the VIP popup's buttons to the package list, keeping the item and list the user asked
 * to download.
 */
package com.telredex.app.pts.pack;

import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper.OnVipPopupClickListener;

class PackageVipPopupListener implements OnVipPopupClickListener {

    final TabContentPackageList packageList;

    private final ThemeItem item;

    private final ThemeItem[] items;

    PackageVipPopupListener(TabContentPackageList packageList,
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
