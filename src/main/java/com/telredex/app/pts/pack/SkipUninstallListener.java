/*
 * Handles the Don't-uninstall button by closing the prompt and installing the entry's file anyway,
 * despite the conflicting app.
 */
package com.telredex.app.pts.pack;

import android.content.DialogInterface;

class SkipUninstallListener implements DialogInterface.OnClickListener {
	final PackageDownloadDialog owner;
	private final DownloadEntry entry;
	SkipUninstallListener(PackageDownloadDialog packageDownloadDialog, DownloadEntry entry) {
		owner = packageDownloadDialog;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();				
		owner.installApk(entry.item, entry.file);
	}
}
