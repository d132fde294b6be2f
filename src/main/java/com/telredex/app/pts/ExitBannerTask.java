/*
 * Picks one exit banner for ExitAdView. In the background it reads image URLs and item info from
 * preferences when exit_banner is set, otherwise from per-country text files. On the UI thread it
 * picks a random usable URL, starts its image load and attaches the click handler.
 */
package com.telredex.app.pts;

import android.os.AsyncTask;

import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Country;

import java.util.ArrayList;

class ExitBannerTask extends AsyncTask<Void, Integer, Void> {
    final ExitAdView view;
    /**
     * Read by ExitBannerClickListener to find the link for the chosen item.
     */
    String itemInfo;
    private String imageUrls;

    ExitBannerTask(ExitAdView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchBannerData(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showBanner(result);
    }

    protected Void fetchBannerData(Void... params) {
        if ((Boolean) BgProviderPrefs.getPref(view.context, "exit_banner")) {
            itemInfo = (String) BgProviderPrefs.getPref(view.context, "exit_banner_image");
            imageUrls = (String) BgProviderPrefs.getPref(view.context, "exit_banner_url");
        } else {
            imageUrls = UrlUtils.fetchText(UrlUtils.server("http://203.0.113.10:201/public/main") + Country.CURRENT_COUNTRY + "/exitBanner/imageUrls.txt");
            itemInfo = UrlUtils.fetchText(UrlUtils.server("http://203.0.113.10:201/public/main") + Country.CURRENT_COUNTRY + "/exitBanner/bannerItemInfo.txt");
        }
        return null;
    }

    protected void showBanner(Void result) {
        super.onPostExecute(result);

        // If either value is missing, for example after a failed fetch, no banner is shown.
        if ((imageUrls == null) || (itemInfo == null)) {
            return;
        }
        // Lines are split on CRLF. A line starting with // is skipped but keeps its index, so
        // indices still match item tags.
        String[] urls = imageUrls.split("\r\n");
        int count = urls.length;
        ArrayList<Integer> validItemIndices = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            if (!urls[i].startsWith("//")) {
                validItemIndices.add(i);
            }
        }
        if (!validItemIndices.isEmpty()) {
            // Example: lines "a", "//b", "c" give indices 0 and 2, and Math.random below 1 keeps
            // the pick inside the list.
            int itemIndex = validItemIndices.get((int) (Math.random() * validItemIndices.size()));
            view.setImage(urls[itemIndex]);
            view.imageView.setOnClickListener(new ExitBannerClickListener(this, itemIndex));
        }
    }
}
