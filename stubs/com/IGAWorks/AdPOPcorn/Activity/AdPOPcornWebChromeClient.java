package com.IGAWorks.AdPOPcorn.Activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's event-page WebChromeClient (set by
 * ApAbstractBridgeActivity).
 * Chrome client of the event page: shows the loading progress in the bridge's progress dialog.
 */
class AdPOPcornWebChromeClient extends WebChromeClient {
	final ApAbstractBridgeActivity activity;

	AdPOPcornWebChromeClient(ApAbstractBridgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.webViewProgressDialog == null) {
			activity.makeProgressDialog();
		}
		if (activity.webViewProgressDialog == null) {
			return;
		}
		if (newProgress < 100) {
			if (!activity.webViewProgressDialog.isShowing()) {
				activity.webViewProgressDialog.show();
			}
			activity.webViewProgressDialog.setProgress(newProgress);
		} else if (activity.webViewProgressDialog.isShowing()) {
			activity.webViewProgressDialog.dismiss();
		}
	}
}
