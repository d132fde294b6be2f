/*
 * Keeps the web view hidden behind the banner's progress bar while the page loads. Once progress
 * reaches 100 it swaps the two, brings the page to the front, focuses it and logs an analytics
 * event.
 */
package com.telredex.app.pts;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IntroBannerChromeClient extends WebChromeClient {
	final IntroBanner banner;

	IntroBannerChromeClient(IntroBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		if (progress < 100) {
			banner.progressBar.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		} else {
			banner.progressBar.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			view.bringToFront();
			view.requestFocus();
			com.analytics.sdk.AnalyticsSession.logEvent("Shown intro banner");
		}
	}
}
