package com.telredex.app.pts.pack;

import android.view.View;

import com.telredex.app.pts.R;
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
        // The item is read from the download button's tag: the summary image's tag holds the
        // image loader's key once its picture is requested.
        final ThemeItem item = (ThemeItem) owner.packageList.findViewById(R.id.img_info_download).getTag();
        owner.packageList.checkVipAndDownload(item, themeItems);
    }
}
