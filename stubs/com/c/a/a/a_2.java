package com.c.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for an outside device-id library (obfuscated as com.c.a.a.a_2) that AdPOPcornParameter
 * and AdPOPcornTracer call as a_2.a(context).a() for the "pudid" parameter: a stable id of this
 * install, made once and kept in the app's preferences.
 */
public class a_2 {
	private final Context context;

	private a_2(Context context) {
		this.context = context;
	}

	public static a_2 a(Context context) {
		return new a_2(context);
	}

	public String a() {
		SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		String id = prefs.getString("pudid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("pudid", id).apply();
		}
		return id;
	}
}
