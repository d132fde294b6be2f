/*
 * Handles the Yes button of the install-required prompt by building a market details URI for the
 * package and passing it to MarketLauncher with the dialog's context.
 */
package com.telredex.app.pts.pack;

import android.content.DialogInterface;

import com.telredex.app.pts.media.MarketLauncher;

class MarketLinkListener implements DialogInterface.OnClickListener {
	final PackageDownloadDialog owner;
	private final String packageName;
	MarketLinkListener(PackageDownloadDialog packageDownloadDialog, String packageName) {
		owner = packageDownloadDialog;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String uri = "market://details?id=" + packageName;
		MarketLauncher.openMarket(owner.context, uri );
	}
}
