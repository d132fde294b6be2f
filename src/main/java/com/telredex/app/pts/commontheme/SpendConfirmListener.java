/*
 * Positive-button handler for the point-spending prompt. After closing the dialog, it starts
 * ThemeDownloader for the theme held by the owner reached through parent.fragment.owner. The
 * owner's serverType picks both the target folder and the handler that receives the download
 * result. A new server type needs its own branch here, or it is treated as an APK download.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

import com.telredex.app.pts.media.ThemeDownloader;

class SpendConfirmListener implements DialogInterface.OnClickListener {
	final SpendPromptTask parent;
    
	SpendConfirmListener(SpendPromptTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Icon packs go under data/<package name>/iconpacks and report to iconStyleHandler, the
        // same handler used by the pts_iconstyle branch.
        if ("iconpack".equals(parent.fragment.owner.serverType)) {
            ThemeDownloader.download(parent.fragment.owner.getActivity(),
                    parent.fragment.owner.serverType,
                    parent.fragment.owner.themeItem,
                    "data/"+parent.fragment.owner.getActivity()
                    .getPackageName()+"/iconpacks",
                    false,
                    parent.fragment.owner.iconStyleHandler);
        } else if ("pts_iconstyle".equals(parent.fragment.owner.serverType)) {
            ThemeDownloader.download(parent.fragment.owner.getActivity(),
                    parent.fragment.owner.serverType,
                    parent.fragment.owner.themeItem,
                    "iconnect/iconstyle/icon",
                    false,
                    parent.fragment.owner.iconStyleHandler);
        } else if ("pts_framestyle".equals(parent.fragment.owner.serverType)) {
            // Frame styles are the only branch that reports to frameStyleHandler.
            ThemeDownloader.download(parent.fragment.owner.getActivity(),
                    parent.fragment.owner.serverType,
                    parent.fragment.owner.themeItem,
                    "iconnect/iconstyle/frame",
                    false,
                    parent.fragment.owner.frameStyleHandler);
        } else {
            // Any other serverType falls through to here, including null, since the equals calls
            // are made on the constants. Such downloads go to data/<package name>/apk_download
            // with apkDownloadHandler.
            ThemeDownloader.download(parent.fragment.owner.getActivity(),
                    parent.fragment.owner.serverType,
                    parent.fragment.owner.themeItem,
                    "data/"+parent.fragment.owner.getActivity().getPackageName()+"/apk_download",
                    false,
                    parent.fragment.owner.apkDownloadHandler);
        }
	}
}
