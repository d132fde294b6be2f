package com.telredex.app.pts.pack;

import android.view.View;

import com.telredex.app.pts.StatsReporter;
import com.telredex.packet.pts.ThemeItem;

/**
 * Sends a stats event, then starts the VIP check and download for the tagged item and its package.
 */
class RecommendGridClickListener implements View.OnClickListener {

    final RecommendGridHandler owner;

    private final ThemeItem[] themeItems;

    RecommendGridClickListener(RecommendGridHandler owner, ThemeItem[] themeItems) {
        this.owner = owner;
        this.themeItems = themeItems;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.sendServerEvent("Recommend /at_one_go_download_theme", owner.packageList.serverType3);
        // Null when the clicked view has no tag.
        final ThemeItem item = (ThemeItem) v.getTag();
        owner.packageList.checkVipAndDownload(item, themeItems);
    }
}
