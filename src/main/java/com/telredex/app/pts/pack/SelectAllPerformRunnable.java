/*
 * Posted by createContentView so that the select-all box is clicked once after the view is set up.
 */
package com.telredex.app.pts.pack;

class SelectAllPerformRunnable implements Runnable {
	final PackageDownloadDialog owner;

	SelectAllPerformRunnable(PackageDownloadDialog packageDownloadDialog) {
		owner = packageDownloadDialog;
	}

	@Override
	public void run() {
		owner.selectAllBox.performClick();
	}
}
