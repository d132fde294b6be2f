/*
 * On the UI thread, dismisses the progress dialog and, when the fetched packet holds account info,
 * fills the form's email, nickname, sex and birth date from it and prompts for the password. Any
 * other outcome, including a null packet after a failed fetch, only shows the unavailable message.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.packet.iad.Packet;

import java.util.Calendar;
import java.util.Date;

class ApplyAccountInfoTask implements Runnable {

	final FetchAccountInfoTask task;
	private final ProgressDialog progressDialog;
	private final Packet data;

	ApplyAccountInfoTask(final FetchAccountInfoTask task, final ProgressDialog progressDialog, final Packet data) {
		this.task = task;
		this.progressDialog = progressDialog;
		this.data = data;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		if (data != null && Packet.AccountInfo.class.getName().equals(data.getType())) {
			final Packet.AccountInfo info = (Packet.AccountInfo) data.getData();
			task.activity.idInput.setText(info.email);
			task.activity.nickInput.setText(info.nick);
			// Only the exact string "m" picks the male button; every other value, null included,
			// selects female.
			task.activity.sexGroup.check("m".equals(info.sex) ? ResId.male : ResId.female);
			// birth is read as epoch milliseconds; Calendar.MONTH is zero-based, which is what
			// DatePicker.updateDate expects.
			final Date d = new Date(info.birth.longValue());
			final Calendar c = Calendar.getInstance();
			c.setTime(d);
			task.activity.birthPicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

			Toast.makeText(task.activity, ResString.info_filled_input_pw, Toast.LENGTH_LONG).show();
		}

		else {
			Toast.makeText(task.activity, ResString.gcm_not_available, Toast.LENGTH_LONG).show();
		}
	}

}
