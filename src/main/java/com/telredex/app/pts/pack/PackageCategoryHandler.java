/*
 * Installs the result of a background load into the package list's shared list view, choosing the
 * adapter by the runtime type of the message object.
 */
package com.telredex.app.pts.pack;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemePackageListAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

class PackageCategoryHandler extends Handler {

    final TabContentPackageList packageList;

    PackageCategoryHandler(TabContentPackageList packageList) {
        this.packageList = packageList;
    }

    @Override
    public void handleMessage(Message msg) {
        // A CategoryItem[] builds the category adapter and a ThemeItem[] builds the recent-items
        // adapter, while null or any other object is ignored. Both replace the adapter of the same
        // list view, so the last message handled decides what is shown.
        if (msg.obj instanceof CategoryItem[]){
            CategoryItem[] categoryItems = (CategoryItem[]) msg.obj;
            packageList.categoryAdapter = new CategoryAdapter(packageList.getContext(),
                    categoryItems, packageList.serverType2);
            packageList.categoryAdapter.setListener(packageList);
            packageList.setAdapterKeepScroll(packageList.getCommonListView(),
                    packageList.categoryAdapter);
        } else if (msg.obj instanceof ThemeItem[]) {
            ThemeItem[] themeItems = (ThemeItem[]) msg.obj;
            packageList.recentAdapter = new ThemePackageListAdapter(
                    packageList.getContext(), themeItems);
            packageList.recentAdapter.setListener(packageList);
            packageList.setAdapterKeepScroll(packageList.getCommonListView(),
                    packageList.recentAdapter);
        }
    }
}
