package com.telredex.app.pts.pack;

import android.view.View;

import com.telredex.app.pts.R;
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
        // The item is read from the download button's tag: the summary image's tag holds the
        // image loader's key once its picture is requested.
        final ThemeItem item = (ThemeItem) owner.packageList.findViewById(R.id.img_info_download).getTag();
        owner.packageList.checkVipAndDownload(item, themeItems);
    }
}
