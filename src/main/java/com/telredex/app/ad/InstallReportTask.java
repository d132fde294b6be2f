/*
 * Reports one ad app's install by its app id. The install receiver runs it on its own thread, away
 * from the broadcast thread.
 */
package com.telredex.app.ad;

import android.content.Context;

import com.telredex.app.ad.TNKManager.AdList.List;

class InstallReportTask implements Runnable {

	private final Context context;
	private final List app;

	final PackageInstallReceiver receiver;

	InstallReportTask(PackageInstallReceiver receiver, Context context, List app) {
		this.receiver = receiver;
		this.context = context;
		this.app = app;
	}

	@Override
	public void run() {
		TNKManager.reportInstall(context, app.app_id);
	}
}
