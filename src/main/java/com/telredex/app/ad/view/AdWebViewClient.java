/*
 * Keeps every link the sign-in page follows inside its own WebView, by loading it there and
 * returning true.
 */
package com.telredex.app.ad.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	final AdSignInView owner;

	AdWebViewClient(AdSignInView adSignInView) {
		owner = adSignInView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
