/*
 * Swaps between the shop's progress bar and the web view as a page loads. Any progress below 100
 * shows only the bar, and 100 hides the bar and reveals the page, so the web view stays GONE until
 * loading completes.
 */
package com.telredex.app.pts.navi;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ThemeWebChromeClient extends WebChromeClient {
    final NaviPhoneThemeShop shop;

    public ThemeWebChromeClient(NaviPhoneThemeShop shop) {
        super();
        this.shop = shop;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress < 100) {
            shop.progressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        else {
            shop.progressBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }
}
