package net.daum.adam.publisher.ads;

import android.util.Log;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) debug log.
 * Debug log of the ad view and its command task.
 */
class AdLog {
	static void log(String tag, String message) {
		Log.d(tag, message);
	}

	static void log(String tag, String message, Throwable e) {
		Log.d(tag, message, e);
	}
}
