package com.IGAWorks.AdPOPcorn.cores.listView;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's web-page dialog (opened by ApAbstractBridgeActivity's
 * bridge event handler).
 * Dialog showing one web page of the ad server (the campaign's pop page).
 */
public class APWebViewDialog extends Dialog {
	private final WebView webView;

	public APWebViewDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setCanceledOnTouchOutside(true);
	}

	public void SetHttpUrl(String url) {
		webView.loadUrl(url);
	}
}
