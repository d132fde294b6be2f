/*
 * Fetches a per-country text file holding a banner URL. On the UI thread it loads that URL into
 * AdProgressView's webView, makes the view visible and logs an analytics event.
 */
package com.telredex.app.pts;

import android.os.AsyncTask;
import android.view.View;

import com.analytics.sdk.AnalyticsSession;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Country;

class BannerUrlTask extends AsyncTask<Void, Integer, String> {
    final AdProgressView view;

    BannerUrlTask(AdProgressView view) {
        this.view = view;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchBannerUrl(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showBanner(result);
    }

    protected String fetchBannerUrl(Void... params) {
        // The path joins the UrlUtils.server base, Country.CURRENT_COUNTRY and a fixed file name;
        // the fetched text itself becomes the URL.
        return UrlUtils.fetchText(UrlUtils.server("http://203.0.113.10:201/public/main") + Country.CURRENT_COUNTRY + "/downloadBanner/bannerUrl.txt");
    }

    protected void showBanner(String result) {
        // A null fetch leaves the web view hidden and logs nothing.
        if (result != null) {
            this.view.webView.loadUrl(result);
            this.view.webView.setVisibility(View.VISIBLE);
            AnalyticsSession.logEvent("Shown download banner");
        }

        super.onPostExecute(result);
    }
}
