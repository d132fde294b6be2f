/*
 * Fetches ad info for one id on a worker thread and passes the result back to the activity's UI
 * thread. It first confirms login, then sends a REQUEST_ADINFO packet through AccountManager. On
 * success it posts an AdProgressStarter with the returned AdInfo, and without login it posts a
 * LoginRequiredRunnable. The caller's progress dialog travels with each UI-thread runnable, so
 * whichever branch runs dismisses it.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.iad.Packet;
import com.telredex.packet.iad.Packet.REQUEST_ADINFO;

class AdInfoRequestTask implements Runnable {

	private final Context context;
	
	private final String adInfoId;
	
	private final Activity activity;
	
	private final ProgressDialog dialog;
	
	AdInfoRequestTask(Context context, String adInfoId, Activity activity, ProgressDialog dialog) {
		
		this.context = context;
		this.adInfoId = adInfoId;
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		
		// The cached login state is read first, so checkLogin with the context runs only when that
		// state says not logged in.
		boolean logined = AccountManager.isLoggedIn();
		if (!logined)
			logined = AccountManager.checkLogin(this.context);
			
		if (logined) {
			try {
				// 광고 데이터 가져 온다.
				REQUEST_ADINFO body = new REQUEST_ADINFO();
				// A null or non-numeric id makes Integer.valueOf throw NumberFormatException,
				// which the catch below turns into a dismissed dialog and an error.
				body.adInfoId = Integer.valueOf(this.adInfoId);
				
				Packet request = new Packet(body);
				Packet response = AccountManager.send(UrlUtils.server("https://adserver.example:8443/ads"), request);
				
				// The response payload is cast to Packet.AdInfo, so any other payload type throws
				// ClassCastException into the same catch.
				this.activity.runOnUiThread(new AdProgressStarter(this, this.activity, (Packet.AdInfo) response.getData(), this.dialog));
				
			} catch (Exception e) {
				this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				});
				AccountManager.showError(this.activity, e);
			}
			
		} else {
			try {
				this.activity.runOnUiThread(new LoginRequiredRunnable(this, this.activity, this.dialog));
			} catch (Exception e) {
				AccountManager.showError(this.activity, e);
			}
		}
	}
}
