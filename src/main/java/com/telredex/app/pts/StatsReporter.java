package com.telredex.app.pts;

import java.util.HashMap;

/**
 * Thin wrappers that attach the server name under the "server" key before handing the event to
 * AnalyticsSession.logEvent.
 */
public final class StatsReporter {
	public static void sendServerEvent(String eventName, String server) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("server", server);
		com.analytics.sdk.AnalyticsSession.logEvent(eventName, data);
	}
	
	public static void sendRunnedThemeEvent(String server) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("server", server);
		com.analytics.sdk.AnalyticsSession.logEvent("Runned Theme", data);
	}
}
