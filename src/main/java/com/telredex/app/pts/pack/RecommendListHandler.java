/*
 * Puts the loaded themes into a new detail adapter stored as the recommended list's current
 * adapter, shown on its shared list view.
 */
package com.telredex.app.pts.pack;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemePackageDetailAdapter;
import com.telredex.packet.pts.ThemeItem;

class RecommendListHandler extends Handler {

    final TabContentRecommendPackageList packageList;

    RecommendListHandler(TabContentRecommendPackageList packageList) {
        this.packageList = packageList;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null object leaves the shown adapter unchanged, and any non-null object must be a
        // ThemeItem[].
        if (msg.obj != null) {
            ThemeItem[] themeItems = (ThemeItem[]) msg.obj;
            packageList.currentAdapter = new ThemePackageDetailAdapter(packageList.getContext(), themeItems);
            packageList.currentAdapter.setListener(packageList);
            packageList.setAdapterKeepScroll(packageList.getCommonListView(),
                    packageList.currentAdapter);
        }
    }
}
