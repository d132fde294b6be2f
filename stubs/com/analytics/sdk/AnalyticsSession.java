package com.analytics.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the outside analytics service: a session is opened and closed per screen and
 * events are only written to the log, since no analytics server is reachable here.
 */
public final class AnalyticsSession {
	private static final String TAG = "AnalyticsSession";
	private static int openSessions;

	public static synchronized void startSession(Context context, String apiKey) {
		openSessions++;
		Log.d(TAG, "start " + context.getClass().getSimpleName() + " (" + openSessions + " open)");
	}

	public static synchronized void endSession(Context context) {
		if (openSessions > 0) openSessions--;
		Log.d(TAG, "end " + context.getClass().getSimpleName() + " (" + openSessions + " open)");
	}

	public static void logEvent(String event) {
		logEvent(event, null);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.d(TAG, event + (params == null ? "" : " " + params));
	}
}
