/*
 * Routes every link the intro banner page follows: URLs starting with pts go to PtsUriHandler and
 * close the banner, and all others open in an external browsable activity.
 */
package com.telredex.app.pts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telredex.app.pts.media.PtsUriHandler;

class IntroBannerWebViewClient extends WebViewClient {
	final IntroBanner banner;

	IntroBannerWebViewClient(IntroBanner banner) {
		this.banner = banner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("pts")) {
			Uri uri = Uri.parse(url);
			PtsUriHandler.handleUri(banner, uri);
			banner.finish();
			
			// Returning false lets the WebView load the pts URL itself as well, even though the
			// banner is already finishing.
			return false;
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.putExtra(Browser.EXTRA_APPLICATION_ID, banner.getPackageName());
			try {
				banner.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			
			// Returning true keeps the current page, and when no app can handle the URL the click
			// does nothing.
			return true;
		}
	}
}
