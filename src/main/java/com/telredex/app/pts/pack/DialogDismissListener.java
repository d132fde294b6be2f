/*
 * Closes only the clicked alert and leaves the package download dialog open; askInstallRequired
 * uses it as the No button.
 */
package com.telredex.app.pts.pack;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final PackageDownloadDialog owner;

	DialogDismissListener(PackageDownloadDialog packageDownloadDialog) {
		owner = packageDownloadDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
