/*
 * Turns a Message's what code into a short toast on the given context: 10, 40 and 50 map to the
 * invalid ID, check-password and invalid nickname messages, and any other code shows the
 * unknown-error text.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ErrorMessageHandler extends Handler {

	private Context context;

	public ErrorMessageHandler(final Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 10:
			Toast.makeText(context, ResString.invalid_id, Toast.LENGTH_SHORT).show();
			break;
		case 40:
			Toast.makeText(context, ResString.check_pw, Toast.LENGTH_SHORT).show();
			break;
		case 50:
			Toast.makeText(context, ResString.invalid_nick, Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(context, ResString.unknown_error, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
