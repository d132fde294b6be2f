/*
 * Swaps the progress bar and web view of an AdSignInView as loading goes on: below 100 the bar
 * shows and the page is hidden, and at 100 the page shows.
 */
package com.telredex.app.ad.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {
	final AdSignInView owner;

	AdWebChromeClient(AdSignInView adSignInView) {
		owner = adSignInView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress >= 100) {
			owner.progressBar.setVisibility(View.GONE);
			owner.webView.setVisibility(View.VISIBLE);
		} else {
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.webView.setVisibility(View.GONE);
		}
	}
}
