/*
 * Sends the registration packet off the UI thread. On a success answer it logs in with the same
 * id, password and push id, then fetches a tutorial ad for the activity. A done task carrying the
 * result code is always posted afterwards, which closes the progress dialog.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;
import com.telredex.packet.iad.Packet.AdInfo;
import com.telredex.packet.iad.Packet.Login;

class RegistTask implements Runnable {

	private final String id, password, gcmId;
	private final ProgressDialog progressDialog;
	private final Packet packet;

	final RegistActivity activity;

	RegistTask(RegistActivity activity, Packet packet, String id,
			String password, String gcmId, ProgressDialog progressDialog) {
		this.activity = activity;
		this.packet = packet;
		this.id = id;
		this.password = password;
		this.gcmId = gcmId;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		String resultCode = null;
		try {
			Packet result = AccountManager.send(
					com.telredex.app.pts.network.UrlUtils.server("https://server.example:8443/connect"), packet);
			resultCode = (String) result.getData();
			// resultCode stays null when send throws, so the done task treats an exception the same
			// as a non-"0" answer.
			if (Packet.RESULT_SUCCESS.equals(resultCode)) {
				// Login process
				Login login = new Login();
				login.id = id;
				login.pw = password;
				login.gcmId = gcmId;
				AccountManager.login(new Packet(login));

				// 튜토리얼 광고 가져오기.
				Packet packet = AccountManager.send(
						com.telredex.app.pts.network.UrlUtils.server("https://server.example:8443/ads"),
						new Packet("tutorial_ad"));
				// Inside this block, packet is the ad reply and shadows the registration packet
				// field. The ad is kept only when the reply's type names AdInfo.
				if (packet != null
						&& AdInfo.class.getName().equals(packet.getType()))
					activity.tutorialAd = (AdInfo) packet.getData();
			}
		} catch (Exception e) {
			// If login or the ad fetch throws after a success answer, resultCode already holds
			// success, so the done task still saves the id.
			AccountManager.showError(activity, e);
		}

		activity.runOnUiThread(new RegistDoneTask(this, progressDialog, resultCode,
				id));
	}
}
