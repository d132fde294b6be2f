/*
 * Switches the button between three drawable backgrounds and fades its alpha on each switch. Each
 * drawable is looked up by resource name and cached. The open state also starts a one-off fade
 * from 1.0 to 0.5 alpha after a one-second delay.
 */
package com.dalnetor.instore;

import android.content.Context;
import android.widget.Button;

import android.animation.ObjectAnimator;

public class InstoreButton extends Button {
	private Context context;

	/**
	 * -1 marks an id not yet looked up. The first getIdentifier result is stored, so later
	 * switches skip the lookup.
	 */
	private int adCloseImageId = -1;
	private int closeImageId = -1;
	private int openImageId = -1;

	private ObjectAnimator animator;

	public InstoreButton(Context context) {
		super(context);
		this.context = context;
		// The button starts in the ad close state, type 0.
		setButtonImage(0);
	}

	// 0: ad close image, 1: open image (pulsing), 2: close image
	public void setButtonImage(int type) {
		// A fresh 10 ms fade from 0.65 to 1.0 alpha is built on every call. For a type outside 0
		// to 2 it is built but never started.
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.65f, 1.0f}).setDuration(10L);

		switch (type) {
		case 0:
			// Any running pulse is cancelled before the new background shows.
			if (animator != null) animator.cancel();
			if (adCloseImageId == -1) adCloseImageId = context.getResources().getIdentifier("instore_ad_close", "drawable", context.getPackageName());
			animator2.start();
			setBackgroundResource(adCloseImageId);
			break;
		case 2:
			if (animator != null) animator.cancel();
			if (closeImageId == -1) closeImageId = context.getResources().getIdentifier("instore_close", "drawable", context.getPackageName());
			animator2.start();
			setBackgroundResource(closeImageId);
			break;
		case 1:
			if (animator != null) animator.cancel();
			if (openImageId == -1) openImageId = context.getResources().getIdentifier("instore_open", "drawable", context.getPackageName());
			animator2.start();
			setBackgroundResource(openImageId);
			// startPulse reuses one animator, so each switch to type 1 restarts the same 700 ms
			// fade.
			startPulse();
			break;
		}
	}

	// Lazily builds the alpha animation for the open state and starts it.
	private void startPulse() {
		// The animator is built only once. Later calls restart the same instance, including its
		// delay.
		if (animator == null) {
			animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.5f}).setDuration(700L);
			animator.setStartDelay(1000L);
		}
		animator.start();
	}
}
