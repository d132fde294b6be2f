/*
 * Turns the purchase page's JavaScript alerts into Android dialogs that use the owner view's
 * context.
 */
package com.telredex.app.pts.ring;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the purchase page's JavaScript alerts as dialogs. */
class PurchaseChromeClient extends WebChromeClient {
	final BellstorePurchaseView owner;

	PurchaseChromeClient(BellstorePurchaseView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(owner.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.setCancelable(false)
				.show();
		// Confirms at once, so the page script goes on without waiting for the user to close the
		// dialog.
		result.confirm();
		// Returning true stops the WebView from showing its own alert as well.
		return true;
	}
}
