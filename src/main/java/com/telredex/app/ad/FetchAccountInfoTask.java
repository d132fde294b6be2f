/*
 * Background job for the password-change screen that asks the account server for the account tied
 * to a GCM registration ID, then hands whatever came back to ApplyAccountInfoTask on the UI
 * thread.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

class FetchAccountInfoTask implements Runnable {

	final ChangePwActivity activity;
	private final String gcmId;
	private final ProgressDialog progressDialog;

	FetchAccountInfoTask(final ChangePwActivity activity, final String gcmId, final ProgressDialog progressDialog) {
		this.activity = activity;
		this.gcmId = gcmId;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		final Packet.REQUEST_ACCOUNT_INFO_BY_GCM requset = new Packet.REQUEST_ACCOUNT_INFO_BY_GCM();
		requset.gcmId = gcmId;
		Packet data = null;
		try {
			data = AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://server.example:8443/connect"), new Packet(requset));
		} catch (Exception e) {
			AccountManager.showError(activity, e);
		}
		// Posted even after a failure, with data still null, so the progress dialog is dismissed
		// and the unavailable message is shown.
		activity.runOnUiThread(new ApplyAccountInfoTask(this, progressDialog, data));
	}

}
