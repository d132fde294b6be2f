/*
 * On the UI thread, hands the download URL to RingtoneUtils.saveRingtoneFile as a ringtone (type
 * 3) from the purchase list, so the saved file is named from the track title plus ".mp3".
 */
package com.telredex.app.pts.ring;

import android.app.Activity;

class DownloadStartRunnable implements Runnable {
	final DownloadRunnable parent;
	private final Activity activity;
	private final TrackInfo item;
	private final String url;
	private final int length;
	
	DownloadStartRunnable(DownloadRunnable parent, Activity activity, TrackInfo item, String url, int length) {
		this.parent = parent;
		this.activity = activity;
		this.item = item;
		this.url = url;
		this.length = length;
	}
	
	@Override
	public void run() {
		RingtoneUtils.saveRingtoneFile(this.activity, -1, item.title, url, length, 3, true);
	}
}
