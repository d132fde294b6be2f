package com.telredex.app.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for the outside ad network's client (install / run offers). There is no network here:
 * offers carry the app's id and package; an install report is answered by nobody, and the market
 * page is opened as a plain view intent.
 */
public class TNKManager {
	public static class AdList {
		public static class List {
			public long app_id;
			public String app_pkg;
		}
	}

	public static class JoinResponse {
		public String ret_cd;
		public String mkt_url;
	}

	public static class JoinQueryResponse {
		public String ret_cd;
	}

	public static class RewardResponse {
		public String ret_cd;
	}

	/** Reports an installed offer; the stand-in keeps the ids it was told of. */
	public static final java.util.List<Long> reported = new java.util.ArrayList<Long>();

	public static void reportInstall(Context context, long appId) {
		reported.add(appId);
	}

	public static boolean isInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openMarket(Context context, String marketUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
