/*
 * Asks the user to retype their current nickname before a withdrawal request is sent. The typed
 * text must equal the stored nickname exactly, with no trimming or case folding. Only then does a
 * wait dialog appear and a withdrawal task start on a new thread.
 */
package com.telredex.app.ad;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.ad.net.AccountManager;

class NickCheckClickListener implements View.OnClickListener {

	final AccountRelatedActivity activity;

	NickCheckClickListener(AccountRelatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View vCheck) {
		TextView edtNick = (TextView) activity.findViewById(ResId.edt_nick);
		try {
			// accountInfo or nick may be null; the catch turns that into the generic error toast.
			if (!AccountManager.accountInfo.nick.equals(edtNick.getText()
					.toString())) {
				Toast.makeText(activity, ResString.not_equal_nickname,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(activity, ResString.unknown_error,
					Toast.LENGTH_SHORT).show();

			return;
		}

		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(ResString.please_wait));
		dialog.show();

		new Thread(new WithdrawalRequestTask(this, dialog)).start();
	}
}
