/*
 * On the UI thread, reports sign-in completion only when the WebView's current page has the same
 * host as the ad url, so a call from any other site does nothing.
 */
package com.telredex.app.ad.view;

import android.net.Uri;

class JoinCompletedRunnable implements Runnable {
	final JSISignInCheck owner;

	JoinCompletedRunnable(JSISignInCheck signInCheck) {
		owner = signInCheck;
	}

	@Override
	public void run() {
		if(!isAdHost(owner.owner.webView.getUrl(), owner.owner.getAdData().url))
			return;
		owner.owner.getOnAdCompletedListener().onAdCompleted(owner.owner);
	}

	/**
	 * Hosts compare ignoring case; a null URL or a page without a host fails. Example: a page on
	 * Example.com matches an ad url on example.com.
	 */
	private static boolean isAdHost(String pageUrl, String adUrl) {
		if(pageUrl == null || adUrl == null)
			return false;
		String pageHost = Uri.parse(pageUrl).getHost();
		String adHost = Uri.parse(adUrl).getHost();
		return pageHost != null && pageHost.equalsIgnoreCase(adHost);
	}
}
