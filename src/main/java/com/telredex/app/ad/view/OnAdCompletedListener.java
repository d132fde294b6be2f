/*
 * Callback that each ad view calls with itself once the user has finished that ad.
 */
package com.telredex.app.ad.view;

public interface OnAdCompletedListener {
	public void onAdCompleted(AdBaseView signInView);
}
