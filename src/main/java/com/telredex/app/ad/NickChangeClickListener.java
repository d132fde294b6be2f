/*
 * Validates the new nickname typed on the account screen. If it passes, a wait dialog is shown and
 * the name and dialog are handed to a background nickname-change task.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class NickChangeClickListener implements View.OnClickListener {

	final AccountRelatedActivity activity;

	NickChangeClickListener(AccountRelatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String newNick = ((TextView) activity.findViewById(ResId.edt_new_nick))
				.getText().toString().trim();
		// After trimming, only inner spaces remain to reject. Length must be 2 to 8, so "ab"
		// passes while "a" or "abc def" is refused.
		if (newNick.equals("") || newNick.contains(" ") || newNick.length() < 2
				|| newNick.length() > 8) {
			Toast.makeText(activity, ResString.invalid_nick,
					Toast.LENGTH_SHORT).show();

			return;
		}

		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(ResString.please_wait));
		dialog.show();

		new Thread(new NickChangeTask(this, newNick, dialog)).start();

	}
}
