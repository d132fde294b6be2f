/*
 * Shows a short toast for each message it handles. A what of 10 or 40 picks its own ResString
 * text, and every other what falls back to unknown_error.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastHandler extends Handler {
	private Context context;

	public ToastHandler (Context context) {
		// The context is kept for the handler's whole life and is used for every toast it shows.
		this.context = context;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 10:
				Toast.makeText(context, ResString.invalid_id, Toast.LENGTH_SHORT).show();
				break;
			case 40:
				Toast.makeText(context, ResString.check_pw, Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(context, ResString.unknown_error, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
