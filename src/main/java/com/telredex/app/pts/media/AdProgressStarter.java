/*
 * Continues AdInfoRequestTask on the UI thread after a successful fetch. It starts
 * AdProgressActivity with the fetched AdInfo under the extra key "data_adinfo", then dismisses the
 * loading dialog if one was given. The task field is only kept as a back reference.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.telredex.app.ad.AdProgressActivity;
import com.telredex.packet.iad.Packet.AdInfo;

class AdProgressStarter implements Runnable {
	
	final AdInfoRequestTask task;
	
	private final Activity activity;
	
	private final AdInfo info;
	
	private final ProgressDialog dialog;
	
	AdProgressStarter(AdInfoRequestTask task, Activity activity, AdInfo info, ProgressDialog dialog) {
		
		this.task = task;
		this.activity = activity;
		this.info = info;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		
		Intent intent = new Intent(this.activity, AdProgressActivity.class);
		intent.putExtra("data_adinfo", this.info);
		this.activity.startActivity(intent);
		
		if (this.dialog != null)
			this.dialog.dismiss();
	}
}
