/*
 * Handles push registration callbacks by keeping the stored id in preferences in step and
 * reporting it to the server. A new id is saved under pref_c2dm_regist_key and passed to
 * GcmRegisterTask. Unregistering clears the stored id before GcmUnregisterTask runs. Incoming
 * messages are ignored.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.VipHelper;

/**
 * Push registration: registers with the push service (switched in Settings) and reports the
 * registration id to the server ("gcm_regist" / "gcm_unregist").
 */
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * The same sender id goes to the base class and to GCMRegistrar.register, so the registration
	 * and these callbacks belong to one sender.
	 */
	static final String SENDER_ID = "pts";

	public GCMIntentService() {
		super(SENDER_ID);
	}

	public static void register(Context context) {
		GCMRegistrar.register(context, SENDER_ID);
	}

	/** Sends "gcm_" + action (regist / unregist) with the registration id to the main server. */
	public static void sendRegistration(Context context, String action, String regId) {
		// Every failure, from the network or elsewhere, is only printed, so the caller never
		// learns whether the server received the id.
		try {
			Request request = new Request("main");
			request.params.put("req", "gcm_" + action);
			request.params.put("reg_id", regId);
			request.params.put("device_id", VipHelper.getDeviceID(context));
			PacketClient.sendPacket(UrlUtils.serverUrl("main"), new Packet(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		BgProviderPrefs.setPref(context, "pref_c2dm_regist_key", registrationId);
		new GcmRegisterTask(context, registrationId).run();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		BgProviderPrefs.setPref(context, "pref_c2dm_regist_key", null);
		new GcmUnregisterTask(this, context, registrationId).run();
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
	}

	@Override
	protected void onError(Context context, String errorId) {
		String regId = (String) BgProviderPrefs.getPref(context, "pref_c2dm_regist_key");
		// Retries unregistering only when an id is still stored and push is switched off; the
		// unboxing needs pref_use_c2dm to hold a Boolean.
		if (regId != null && !(Boolean) BgProviderPrefs.getPref(context, "pref_use_c2dm")) {
			new GcmUnregisterRetryTask(this, context, regId).run();
		}
	}
}
