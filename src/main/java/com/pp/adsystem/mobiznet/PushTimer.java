/*
 * Ticks every minute and asks LocalPushNotificationService to post due ads. Its finish callback is
 * empty.
 */
package com.pp.adsystem.mobiznet;

import android.os.CountDownTimer;

class PushTimer extends CountDownTimer {
	final LocalPushNotificationService service;

	PushTimer(LocalPushNotificationService adService, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

		service = adService;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		service.notifyDueAds();
	}
}
