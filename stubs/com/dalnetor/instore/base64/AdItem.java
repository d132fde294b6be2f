package com.dalnetor.instore.base64;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the in-store ad SDK's pushed-ad item (used by InstoreNotificationService and
 * NotificationTask).
 * One pushed in-store ad: its notification text, store link and delay; adCode is the advertised app's package.
 */
public class AdItem {
	public String message;
	public String adCode;
	public String url;
	public String name;
	public int openTimeMillis;
	public int adSeq;

	public boolean isInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(adCode, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
