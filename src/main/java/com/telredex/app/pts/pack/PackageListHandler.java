/*
 * Puts the loaded themes into a new search adapter on the package list's shared list view, with
 * the list receiving the adapter's callbacks.
 */
package com.telredex.app.pts.pack;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemePackageListAdapter;
import com.telredex.packet.pts.ThemeItem;

class PackageListHandler extends Handler {

    final TabContentPackageList packageList;

    PackageListHandler(TabContentPackageList packageList) {
        this.packageList = packageList;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null object leaves the current adapter in place, and any non-null object must be a
        // ThemeItem[].
        if (msg.obj != null) {
            ThemeItem[] themeItems = (ThemeItem[]) msg.obj;
            packageList.searchAdapter = new ThemePackageListAdapter(packageList.getContext(), themeItems);
            packageList.searchAdapter.setListener(packageList);
            packageList.setAdapterKeepScroll(packageList.getCommonListView(),
                    packageList.searchAdapter);
        }
    }
}
