/*
 * Sends a withdrawal request with the reason typed on the account screen. The response goes to the
 * result task on the UI thread, which closes the dialog. On an exception the dialog is closed here
 * and the error is shown.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;
import com.telredex.packet.iad.Packet.REQUEST_WITHDRAWAL;

class WithdrawalRequestTask implements Runnable {

	final NickCheckClickListener listener;

	private final ProgressDialog dialog;

	WithdrawalRequestTask(NickCheckClickListener listener, ProgressDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		TextView edtReason = (TextView) listener.activity
				.findViewById(ResId.edt_withdrawal_reason);
		REQUEST_WITHDRAWAL withdrawalPkt = new REQUEST_WITHDRAWAL();
		withdrawalPkt.reason = edtReason.getText().toString();
		try {
			Packet response = AccountManager.send(
					com.telredex.app.pts.network.UrlUtils.server("https://server.example:8443/ads"),
					new Packet(withdrawalPkt));
			// The result task is posted for any response, success or not, and it decides what to
			// show.
			listener.activity.runOnUiThread(new WithdrawalResultTask(this,
					dialog, response));
		} catch (Exception e) {
			// On an exception no result task is posted, so the progress dialog is dismissed here.
			dialog.dismiss();
			AccountManager.showError(listener.activity, e);
		}
	}
}
