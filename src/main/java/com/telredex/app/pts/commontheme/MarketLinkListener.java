/*
 * Dialog button handler that closes the dialog and opens the store page for the stored package
 * name through MarketLauncher, using the fragment's activity.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

import com.telredex.app.pts.media.MarketLauncher;

class MarketLinkListener implements DialogInterface.OnClickListener {
    final CommonThemesDetailFragment fragment;
    private final String packageName;
    
    MarketLinkListener(CommonThemesDetailFragment fragment,
            String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String uri = "market://details?id="+packageName;
        MarketLauncher.launch(fragment.getActivity(), uri);
    }
}
