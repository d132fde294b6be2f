/*
 * Installs the themes loaded for one category into a new category-item adapter on the package
 * list's shared list view.
 */
package com.telredex.app.pts.pack;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.ThemePackageListAdapter;
import com.telredex.packet.pts.ThemeItem;

class PackageThemeHandler extends Handler {

    final TabContentPackageList packageList;

    PackageThemeHandler(TabContentPackageList packageList) {
        this.packageList = packageList;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null objects are ignored, and setting the list as listener routes the adapter's
        // callbacks back to TabContentPackageList.
        if (msg.obj != null) {
            ThemeItem[] themeItems = (ThemeItem[]) msg.obj;
            packageList.categoryItemAdapter = new ThemePackageListAdapter(packageList.getContext(), themeItems);
            packageList.categoryItemAdapter.setListener(packageList);
            packageList.setAdapterKeepScroll(packageList.getCommonListView(),
                    packageList.categoryItemAdapter);
        }
    }
}
