/*
 * Runs on the UI thread after AdLoginCheckTask has checked login, closing the loading dialog and
 * opening the ad link. A logged-in user gets url with the account id and puid appended by
 * PtsUriHandler.openAdUrl. Otherwise fallbackUrl opens with a null id, so nothing is appended.
 */
package com.telredex.app.pts.media;

import android.app.ProgressDialog;
import android.content.Context;

import com.telredex.app.ad.net.AccountManager;

class AdLaunchRunnable implements Runnable {
	
	final AdLoginCheckTask task;
	
	private final ProgressDialog dialog;
	private final boolean logined;
	private final Context context;
	private final String url;
	private final String puid;
	private final String fallbackUrl;
	
	AdLaunchRunnable(AdLoginCheckTask task, ProgressDialog dialog, boolean logined, Context context, String url, String puid, String fallbackUrl) {
		
		this.task = task;
		this.dialog = dialog;
		this.logined = logined;
		this.context = context;
		this.url = url;
		this.puid = puid;
		this.fallbackUrl = fallbackUrl;
	}
	
	@Override
	public void run() {
		
		// The dialog closes before the link opens, so it is gone even when openAdUrl fails.
		this.dialog.dismiss();
		
		try {
			
			if (this.logined)
				PtsUriHandler.openAdUrl(this.context, this.url, AccountManager.accountInfo.id, this.puid);
			else
				PtsUriHandler.openAdUrl(this.context, this.fallbackUrl, null, this.puid);
				
		} catch (Exception e) {
			
		}
	}
}
