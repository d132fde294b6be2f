package com.telredex.app.pts.pack;

import android.view.View;

import com.telredex.app.pts.StatsReporter;
import com.telredex.packet.pts.ThemeItem;

/**
 * Sends a stats event, then starts the VIP check and download for the tagged item and its whole
 * package.
 */
class PackageGridClickListener implements View.OnClickListener {

    final PackageGridHandler owner;

    private final ThemeItem[] themeItems;

    PackageGridClickListener(PackageGridHandler owner, ThemeItem[] themeItems) {
        this.owner = owner;
        this.themeItems = themeItems;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.sendServerEvent("Package /at_one_go_download_theme", owner.packageList.serverType2);
        // Null when the clicked view has no tag.
        final ThemeItem item = (ThemeItem) v.getTag();
        owner.packageList.checkVipAndDownload(item, themeItems);
    }
}
