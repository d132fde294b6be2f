package com.IGAWorks.AdPOPcorn.Activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's event-page WebViewClient (set by
 * ApAbstractBridgeActivity).
 * Web client of the event page: web links load in place, store and app links open outside.
 */
class AdPOPcornWebViewClient extends WebViewClient {
	final ApAbstractBridgeActivity activity;

	AdPOPcornWebViewClient(ApAbstractBridgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		try {
			Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} catch (Exception e) {
			activity.apLog.logging("[ADPOPCORN]", "[BRIDGE] cannot open " + url + " : " + e, 0);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.pageFinished = true;
		if (activity.webViewProgressDialog != null && activity.webViewProgressDialog.isShowing()) {
			activity.webViewProgressDialog.dismiss();
		}
	}
}
