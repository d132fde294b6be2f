/*
 * Swaps a web view and a progress bar while a page loads. Below 100 percent the bar shows and the
 * web view is GONE; at 100 the bar goes and the web view is shown.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressWebChromeClient extends WebChromeClient {
    ProgressWebChromeClient(CommonThemesDetailFragment owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    final CommonThemesDetailFragment owner;

    private final ProgressBar progressBar;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // GONE, unlike INVISIBLE, also takes the web view out of layout until loading completes.
        if (newProgress < 100) {
            this.progressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            this.progressBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }
}
