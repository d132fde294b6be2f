/*
 * Handles the reply to a VipHelper delete report. Only a reply whose msg.obj is the string "0"
 * removes the package's delete-check entry; a null or any other reply leaves it in place.
 */
package com.telredex.app.pts.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.BgProviderPrefs;

class DeleteResultHandler extends Handler {
	private final Context context;
	private final String packageName;

	DeleteResultHandler(AdNetworkReceiver receiver, Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void handleMessage(Message msg) {
		String response = (String) msg.obj;
		if (response != null && response.equals("0")) {
			BgProviderPrefs.removeVipDeleteCheck(context, packageName);
		}
	}
}
