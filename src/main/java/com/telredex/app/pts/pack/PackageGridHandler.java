/*
 * Fills the package list's grid view with the themes from a finished load. It attaches one click
 * listener to both the summary image and the download button, so either one sends a stats event
 * and starts the VIP check and download.
 */
package com.telredex.app.pts.pack;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.MiniIconThumbAdapter;
import com.telredex.packet.pts.ThemeItem;

class PackageGridHandler extends Handler {

    final TabContentPackageList packageList;

    PackageGridHandler(TabContentPackageList packageList) {
        this.packageList = packageList;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            // The object must be a ThemeItem[] or the cast throws. The bundle's stringExtra1 is
            // the string the sender stored under that key, which ThemeLoadTask fills with its
            // package spec, and it is passed to the thumbnail adapter.
            ThemeItem[] themeItems = (ThemeItem[]) msg.obj;
            if (themeItems != null) {
                MiniIconThumbAdapter gridAdapter = new MiniIconThumbAdapter(packageList.getContext(),
                        msg.getData().getString("stringExtra1"), themeItems);
                gridAdapter.setListener(packageList);
                packageList.setAdapterKeepScroll(packageList.getCommonGridView(), gridAdapter);

                // Both buttons share one listener, which reads the item from the download button's
                // tag.
                View.OnClickListener btnClickListener = new PackageGridClickListener(this, themeItems);
                packageList.findViewById(
                        R.id.img_package_summary).setOnClickListener(
                        btnClickListener);
                packageList.findViewById(
                        R.id.img_info_download).setOnClickListener(
                        btnClickListener);
            }
        }
    }
}
