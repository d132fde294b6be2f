package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the push service's client library (register / unregister with the push service).
 * There is no push service here: a registration id is made up locally and handed, like the
 * service would, to the app's "<package>.GCMIntentService" as a REGISTRATION intent.
 */
public final class GCMRegistrar {
	static final String PREFS = "gcm_standin";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		String regId = "standin-" + UUID.randomUUID();
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", regId).commit();
		// The library asks the push service for an id, which arrives later by broadcast; this stub
		// makes the id itself and delivers it at once.
		deliver(context, new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", regId));
	}

	public static void unregister(Context context) {
		String regId = getRegistrationId(context);
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("regId").commit();
		deliver(context, new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("unregistered", regId));
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "");
	}

	private static void deliver(Context context, Intent intent) {
		intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService"));
		context.startService(intent);
	}
}
