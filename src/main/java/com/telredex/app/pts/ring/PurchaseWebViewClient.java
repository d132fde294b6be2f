/*
 * Reads each purchase page once it has loaded.
 */
package com.telredex.app.pts.ring;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hands each loaded purchase page's HTML to the ContentReader bridge (WebContentReader). */
class PurchaseWebViewClient extends WebViewClient {
	final BellstorePurchaseView owner;

	PurchaseWebViewClient(BellstorePurchaseView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs script in the loaded page. This needs a JavaScript interface named ContentReader on
		// the view.
		view.loadUrl("javascript:window.ContentReader.readContent(document.documentElement.outerHTML);");
	}
}
