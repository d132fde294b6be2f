/*
 * Handles the two buttons of an option dialog, always dismissing the dialog before acting. rhs
 * opens the market page for the theme's stringExtra1; lhs downloads the theme's APK.
 */
package com.telredex.app.pts.commontheme;

import android.app.Dialog;
import android.view.View;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.MarketLauncher;
import com.telredex.app.pts.media.ThemeDownloader;

class PurchaseOptionClickListener implements View.OnClickListener {
    PurchaseOptionClickListener(CommonThemesDetailFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    final CommonThemesDetailFragment owner;

    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        switch (v.getId()) {
            case R.id.rhs:
                MarketLauncher.openMarketPage(this.owner.getActivity(), this.owner.themeItem.stringExtra1);
                break;
            case R.id.lhs:
                // A nonzero point value goes through the owner's downloadApkWithProgress. Zero
                // downloads straight away with ThemeDownloader into apk_download under a data path
                // named after the package, and apkDownloadHandler receives the result.
                if (this.owner.themeItem.point.intValue() != 0) {
                    this.owner.downloadApkWithProgress();
                } else {
                    ThemeDownloader.download(this.owner.getActivity(), this.owner.serverType, this.owner.themeItem,
                            "data/" + this.owner.getActivity().getPackageName() + "/apk_download", false, this.owner.apkDownloadHandler);
                }
                break;
        }
    }
}
