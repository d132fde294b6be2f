/*
 * Sign-in ad that loads the ad url in a full-size WebView, with a centered progress bar shown
 * while loading. Script on the page can call joinCheck.onJoinCompleted, which reports completion
 * only while the WebView is still on the ad url's host.
 */
package com.telredex.app.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telredex.packet.iad.Packet;

public class AdSignInView extends AdBaseView {

	WebView webView;
	ProgressBar progressBar;

	public AdSignInView(Context context, Packet.Ad adData) {
		super(context, adData);

		webView = new WebView(context);
		progressBar = new ProgressBar(context);

		// Exposed to page script under the name joinCheck; only methods marked JavascriptInterface
		// are reachable.
		webView.addJavascriptInterface(new JSISignInCheck(this), "joinCheck");
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setWebChromeClient(new AdWebChromeClient(this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// Hidden until AdWebChromeClient reports full progress, so a half-loaded page is never
		// shown.
		webView.setVisibility(View.GONE);
		webView.loadUrl(getAdData().url);
	}

}
