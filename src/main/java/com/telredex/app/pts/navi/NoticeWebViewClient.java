/*
 * Handles link clicks inside the notice page of the home panel. Links that start with "pts" go to
 * PtsUriHandler with the shop's context. Every other link goes to an outside app that can browse
 * it. The WebView never loads a clicked link itself.
 */
package com.telredex.app.pts.navi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telredex.app.pts.media.PtsUriHandler;

/** Links of the home panel's notice page: pts: links go to PtsUriHandler, others to the browser. */
class NoticeWebViewClient extends WebViewClient {
	final NaviPhoneThemeShop shop;

	NoticeWebViewClient(NaviPhoneThemeShop shop) {
		this.shop = shop;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("pts")) {
			PtsUriHandler.handleUri(shop.context, Uri.parse(url));
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			// EXTRA_APPLICATION_ID lets the browser reuse one window for every link this app
			// opens.
			intent.putExtra(Browser.EXTRA_APPLICATION_ID, shop.context.getPackageName());
			try {
				shop.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}
		// Returning true tells the WebView that the link was handled, so it does not navigate.
		return true;
	}
}
