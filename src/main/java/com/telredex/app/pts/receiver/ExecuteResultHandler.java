/*
 * Handles the reply to a VipHelper execute report. On a "0" reply it shows a success toast,
 * records the service time and moves the package from the execute list to the delete-check list;
 * any other reply changes nothing.
 */
package com.telredex.app.pts.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.R;
import com.telredex.packet.pts.VipHelper;

class ExecuteResultHandler extends Handler {
	private final Context context;
	private final String appName;
	private final String data;

	/**
	 * AdNetworkReceiver passes the package name as data and the stored index as appName, so
	 * addVipDeleteCheck gets (package, index), the same order the receiver's flag path uses.
	 */
	ExecuteResultHandler(AdNetworkReceiver receiver, Context context, String data, String appName) {
		this.context = context;
		this.data = data;
		this.appName = appName;
	}

	@Override
	public void handleMessage(Message msg) {
		String response = (String) msg.obj;
		if (response != null && response.equals("0")) {
			Toast.makeText(context, R.string.sucess_appexcute_from_another_apps, Toast.LENGTH_LONG).show();
			BgProviderPrefs.removeVipExecute(context, data);
			VipHelper.setVipServiceTime(context);
			BgProviderPrefs.addVipDeleteCheck(context, data, appName);
			
		}
	}
}
