package com.telredex.app.pts.pack;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemePackageDetailAdapter;
import com.telredex.packet.pts.ThemeItem;

/**
 * Installs the loaded themes as the recommended list's best adapter on its shared list view, with
 * the list receiving the adapter's callbacks.
 */
class RecommendThemeHandler extends Handler {

    final TabContentRecommendPackageList packageList;

    RecommendThemeHandler(TabContentRecommendPackageList packageList) {
        this.packageList = packageList;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null objects are ignored, and any other object must be a ThemeItem[] or the cast throws.
        if (msg.obj != null) {
            ThemeItem[] themeItems = (ThemeItem[]) msg.obj;
            packageList.bestAdapter = new ThemePackageDetailAdapter(
                    packageList.getContext(), themeItems);
            packageList.bestAdapter.setListener(packageList);
            packageList.setAdapterKeepScroll(packageList.getCommonListView(),
                    packageList.bestAdapter);
        }
    }
}
