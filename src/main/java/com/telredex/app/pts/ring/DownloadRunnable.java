/*
 * Worker-thread step that requests a ringtone download using the purchase key, then reports to the
 * UI thread. A non-null reply not starting with "E" starts the file download, and anything else
 * shows a retry alert. Both dialogs are closed in every case.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.telredex.app.pts.network.UrlUtils;

class DownloadRunnable implements Runnable {
	private final Activity activity;
	private final TrackInfo item;
	private final String key;
	private final Context context;
	private final ProgressDialog progressDialog;
	private final Dialog dialog;
	
	DownloadRunnable(Activity activity, TrackInfo item, String key, Context context, ProgressDialog progressDialog, Dialog dialog) {
		this.activity = activity;
		this.item = item;
		this.key = key;
		this.context = context;
		this.progressDialog = progressDialog;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		String url = UrlUtils.server("http://api.bellstore.co.kr/openapi/TB_Bell_download.asp?Mpid=YOUR_MPID&Phone=") + RingtoneUtils.getPhoneNumber(this.activity)
				+ "&lid=" + item.contentId + "&key=" + key + "&Encgbn=N";
		String result = UrlUtils.fetchText(url);
		// The reply's character count is passed on as the expected download size, or 0 when there
		// is no reply.
		final int size = result != null ? result.length() : 0;
		if (result != null && !result.trim().startsWith("E")) {
			activity.runOnUiThread(new DownloadStartRunnable(this, activity, item, url, size));
		} else {
			activity.runOnUiThread(new RetryAlertRunnable(this, context));
		}
		activity.runOnUiThread(new DismissDialogsRunnable(this, progressDialog, dialog));
	}
}
