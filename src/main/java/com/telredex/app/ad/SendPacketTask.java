/*
 * Sends a password-change packet to the account server off the UI thread and passes the returned
 * result code, with the pw string it was given, to PwChangeResultTask on the UI thread.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

class SendPacketTask implements Runnable {

	final ChangePwActivity activity;
	private final Packet packet;
	private final ProgressDialog progressDialog;
	private final String pw;

	SendPacketTask(final ChangePwActivity activity, final Packet packet, final ProgressDialog progressDialog, final String pw) {
		this.activity = activity;
		this.packet = packet;
		this.progressDialog = progressDialog;
		this.pw = pw;
	}

	@Override
	public void run() {
		Packet data = null;
		String resultCode = null;
		try {
			data = AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://server.example:8443/connect"), packet);
			// The reply's payload is expected to be the result code as a String.
			resultCode = (String) data.getData();
		} catch (Exception e) {
			AccountManager.showError(activity, e);
		}
		// resultCode stays null when sending or the cast fails, which PwChangeResultTask treats as a
		// failed change.
		activity.runOnUiThread(new PwChangeResultTask(this, progressDialog, resultCode, pw));

	}

}
