/*
 * Runs AccountManager.checkLogin on a worker thread, then posts an AdLaunchRunnable with the
 * result to the UI thread. The context must be an Activity because it is cast for runOnUiThread.
 * The constructor takes adpopcornId before preview, and they become AdLaunchRunnable's puid and
 * fallbackUrl.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.telredex.app.ad.net.AccountManager;

class AdLoginCheckTask implements Runnable {
	
	private final Context context;
	
	private final ProgressDialog dialog;
	
	private final String url;
	
	private final String preview;
	
	private final String adpopcornId;
	
	AdLoginCheckTask(Context context, ProgressDialog dialog, String url, String adpopcornId, String preview) {
		
		this.context = context;
		this.dialog = dialog;
		this.url = url;
		this.adpopcornId = adpopcornId;
		this.preview = preview;
	}
	
	@Override
	public void run() {
		
		final boolean logined = AccountManager.checkLogin(this.context);
		((Activity)this.context).runOnUiThread(new AdLaunchRunnable(this, this.dialog, logined, this.context, this.url, this.adpopcornId, this.preview));
	}
}
