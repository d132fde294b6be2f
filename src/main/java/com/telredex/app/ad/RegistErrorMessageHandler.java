/*
 * A Handler that turns message codes in msg.what into short toasts. RegistActivity sends 10, 40
 * and 50 for a bad id, password and nick.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Maps server error codes in msg.what to toasts; every unlisted code falls through to the generic
 * unknown-error message.
 */
public class RegistErrorMessageHandler extends Handler {
	
	private Context context;
	
	public RegistErrorMessageHandler(Context context) {
		// A no-argument Handler binds to the looper of the constructing thread, so it must be
		// built on a thread that has one, such as the UI thread in onCreate.
		super();
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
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
