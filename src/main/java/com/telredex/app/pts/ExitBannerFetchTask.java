/*
 * Downloads the two exit banner text files in the background from the path for the current country
 * and caches them in preferences. The exit_banner flag is set to true only when both downloads
 * return text. It is set to false when either returns null, so the cached strings belong together
 * only while the flag is true.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.os.AsyncTask;

import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Country;

class ExitBannerFetchTask extends AsyncTask<Void, Void, Void> {

	final PhoneThemeShopActivity activity;

	ExitBannerFetchTask(PhoneThemeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchExitBanner(params);
	}

	protected Void fetchExitBanner(Void[] vararg) {
		String url = UrlUtils.server("http://203.0.113.1:201")
				+ "/public/main" + Country.CURRENT_COUNTRY
				+ "/exitBanner" + "/imageUrls.txt";

		final String imageUrls = UrlUtils.fetchText(url);

		url = UrlUtils.server("http://203.0.113.1:201")
				+ "/public/main" + Country.CURRENT_COUNTRY
				+ "/exitBanner" + "/bannerItemInfo.txt";

		final String infoText = UrlUtils.fetchText(url);

		if (imageUrls != null && infoText != null) {
			try {
				BgProviderPrefs.setPref((Context) activity, "exit_banner_url", (Object) imageUrls);
				BgProviderPrefs.setPref((Context) activity, "exit_banner_image", (Object) infoText);
				// The flag is written last, so it becomes true only after both strings are stored;
				// if an earlier write throws, the flag keeps its previous value.
				BgProviderPrefs.setPref(activity, "exit_banner", Boolean.valueOf(true));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BgProviderPrefs.setPref(activity, "exit_banner", Boolean.valueOf(false));
		}
		return null;
	}
}
