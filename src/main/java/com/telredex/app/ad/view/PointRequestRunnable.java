/*
 * Background step of the point claim: builds a get-point request from the Android id and the ad
 * info id, sends it, and posts the result code to the UI thread for PointResultRunnable. When the
 * app was installed beforehand, no request is sent and a local result is built instead.
 */
package com.telredex.app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

class PointRequestRunnable implements Runnable {
	final AdGetPointView owner;

	PointRequestRunnable(AdGetPointView adGetPointView) {
		owner = adGetPointView;
	}

	@Override
	public void run() {
		Context context = owner.getContext();

		Packet.REQUEST_GET_POINT request = new Packet.REQUEST_GET_POINT();
		// The phone's device id is closed to ordinary apps; the Android id names the device instead.
		request.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		request.adInfoId = owner.adInfo._id;

		Packet packet = new Packet(request);

		try {
			Packet result;
			if(owner.alreadyInstalled) {
				result = new Packet("-1");
			} else {
				result = AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://server.example:8443/ads"), packet);
			}

			final String resultCode = (String) result.getData();
			((Activity)context).runOnUiThread(new PointResultRunnable(this, resultCode));

		} catch(Exception e) {
			// On failure the error is shown through AccountManager and no result is posted to the
			// screen.
			AccountManager.showError((Activity)context, e);
		}
	}
}
