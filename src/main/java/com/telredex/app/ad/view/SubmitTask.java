package com.telredex.app.ad.view;

import android.app.Activity;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;

/**
 * Sends the survey result packet on a background thread; any failure is passed to
 * AccountManager.showError.
 */
class SubmitTask implements Runnable {
	
	SubmitTask(SurveyAdView owner) {
		this.owner = owner;
	}
	
	final SurveyAdView owner;
	
	@Override
	public void run() {
		Packet packet = owner.buildResultPacket(owner.answers);
		try {
			AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://adserver.example:8443/ads"), packet);
		} catch (Exception e) {
			// Requires the owner's context to be an Activity, otherwise the cast throws.
			AccountManager.showError((Activity) owner.context, e);
		}
	}
}
