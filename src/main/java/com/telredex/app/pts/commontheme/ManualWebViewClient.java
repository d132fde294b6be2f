/*
 * Decides each link: a URL starting with http, which also covers https, loads in the WebView
 * (false), and anything else goes to MarketLauncher.openUrl while the WebView skips it (true).
 */
package com.telredex.app.pts.commontheme;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telredex.app.pts.media.MarketLauncher;

/**
 * Keeps web links of the manual page inside its WebView; other schemes (market://, pts://) go to
 * the app that handles them.
 */
class ManualWebViewClient extends WebViewClient {
	final CommonThemesDetailFragment fragment;
	private final Context context;

	ManualWebViewClient(CommonThemesDetailFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http")) {
			return false;
		}
		MarketLauncher.openUrl(context, url);
		return true;
	}
}
