/*
 * Takes a loaded summary item, starts loading its grid items through the list's item handler, and
 * binds the download button to the summary image view.
 */
package com.telredex.app.pts.pack;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.packet.pts.ThemeItem;

class PackageSummaryHandler extends Handler {

    final TabContentPackageList packageList;

    PackageSummaryHandler(TabContentPackageList packageList) {
        this.packageList = packageList;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            final ThemeItem item = (ThemeItem) msg.obj;
            packageList.loadGridItems(item.stringExtra1, packageList.itemHandler);
            packageList.bindDownloadButton(item, (ImageView)packageList.
                    findViewById(R.id.img_package_summary));
        } catch (Exception e) {
            Toast.makeText(packageList.context,
                    R.string.network_unstable, Toast.LENGTH_SHORT).show();
        }
    }
}
