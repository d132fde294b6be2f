/*
 * When the terms page finishes loading, replaces the dialog's progress bar with the WebView, so
 * the dialog shows a spinner until the text is ready.
 */
package com.telredex.app.pts.ring;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {
	private final Dialog dialog;
	
	TermsWebViewClient(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
