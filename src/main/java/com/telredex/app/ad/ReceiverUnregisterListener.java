/*
 * Unregisters a broadcast receiver when its dialog closes. Any exception, such as the receiver not
 * being registered, is swallowed, so repeated dismissal is harmless.
 */
package com.telredex.app.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;

class ReceiverUnregisterListener implements DialogInterface.OnDismissListener {

	private final BroadcastReceiver receiver;
	private final Context context;

	ReceiverUnregisterListener(Context c, BroadcastReceiver rec) {
		this.context = c;
		this.receiver = rec;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			// skip
		}
	}
}
