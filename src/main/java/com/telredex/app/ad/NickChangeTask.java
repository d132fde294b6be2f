/*
 * Sends a nickname change request off the UI thread and reports back on it. On success it logs out
 * and tries an automatic login, posting a relogin toast if that fails. It then posts the result
 * task with the dialog and server response, whatever the result code was.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;
import com.telredex.packet.iad.Packet.REQUEST_CHANGE_NICK;

class NickChangeTask implements Runnable {

	final NickChangeClickListener listener;

	private final String nick;
	private final ProgressDialog dialog;

	NickChangeTask(NickChangeClickListener listener, String nick, ProgressDialog dialog) {
		this.listener = listener;
		this.nick = nick;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		REQUEST_CHANGE_NICK changeNickPkt = new REQUEST_CHANGE_NICK();
		changeNickPkt.newNick = nick;
		try {
			Packet response = AccountManager.send(
					com.telredex.app.pts.network.UrlUtils.server("https://server.example:8443/ads"),
					new Packet(changeNickPkt));

			// A null response, or data that is not a String, throws here and is handled by the
			// catch below.
			if (Packet.RESULT_SUCCESS.equals((String) response.getData())) {
				// 재로그인.
				AccountManager.logout();
				if (!AccountManager.autoLogin(listener.activity))
					listener.activity.runOnUiThread(new ReloginToastTask(this));
			}

			listener.activity.runOnUiThread(new NicknameChangeResult(this,
					dialog, response));
		} catch (Exception e) {
			// No result task is posted here, so the progress dialog is dismissed directly.
			listener.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			});
			AccountManager.showError(listener.activity, e);
		}
	}
}
