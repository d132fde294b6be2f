/*
 * JavaScript bridge for the sign-in page; calls arrive off the UI thread, so the work is handed to
 * the UI thread through JoinCompletedRunnable.
 */
package com.telredex.app.ad.view;

import android.app.Activity;

public class JSISignInCheck {
	final AdSignInView owner;

	public JSISignInCheck(AdSignInView signInView) {
		owner = signInView;
	}

	@android.webkit.JavascriptInterface
	public void onJoinCompleted() {
		((Activity)owner.getContext()).runOnUiThread(new JoinCompletedRunnable(this));
	}
}
