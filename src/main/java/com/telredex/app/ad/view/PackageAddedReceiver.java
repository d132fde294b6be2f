/*
 * Listens for app installs while a download ad is open, rechecks every listed package, refreshes
 * the next button and list rows, and reports completion once all are installed.
 */
package com.telredex.app.ad.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageAddedReceiver extends BroadcastReceiver {
	final AdDownloadView owner;

	PackageAddedReceiver(AdDownloadView adDownloadView) {
		owner = adDownloadView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String[] packageNames = owner.getAdData().pkgName.split(";");
		boolean[] installedArray = owner.checkInstalled(packageNames);
		owner.updateNextButton(installedArray);
		owner.adapter.updateInstalled(installedArray);

		owner.notifyIfAllInstalled(installedArray);
	}
}
