/*
 * Handles the Uninstall button of the conflict prompt by closing the prompt and opening the system
 * uninstall screen for the conflicting package.
 */
package com.telredex.app.pts.pack;

import android.content.DialogInterface;

class UninstallListener implements DialogInterface.OnClickListener {
	final PackageDownloadDialog owner;
	private final String packageName;
	UninstallListener(PackageDownloadDialog packageDownloadDialog, String packageName) {
		owner = packageDownloadDialog;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.uninstallPackage(packageName);
	}
}
