/*
 * Handles a withdrawal response on the UI thread. It closes the progress dialog first, then on
 * success shows a sent toast and finishes the account screen.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.packet.iad.Packet;

class WithdrawalResultTask implements Runnable {

	final WithdrawalRequestTask task;

	private final ProgressDialog dialog;
	private final Packet result;

	WithdrawalResultTask(WithdrawalRequestTask task, ProgressDialog dialog,
			Packet result) {
		this.task = task;
		this.dialog = dialog;
		this.result = result;
	}

	@Override
	public void run() {
		dialog.dismiss();
		// Any other result, a null packet, or data that is not a String all end in the same
		// unknown-error toast.
		try {
			if (Packet.RESULT_SUCCESS.equals((String) result.getData())) {
				Toast.makeText(task.listener.activity,
						ResString.sent_request, Toast.LENGTH_SHORT).show();
				task.listener.activity.finish();
			} else
				Toast.makeText(task.listener.activity,
						ResString.unknown_error, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(task.listener.activity, ResString.unknown_error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
