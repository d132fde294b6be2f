/*
 * Background step of the intro screen. Off the UI thread, decideNextScreen fetches two banner text
 * files, stores them in prefs, pre-caches the banner images and then picks a result string. On the
 * UI thread, onIntroFinished uses that string to choose between the update dialog, the next
 * activity and an intro banner. Both phases read and write state on the owning IntroActivity, such
 * as pendingUrl, cancelled and startTime. The result is "found_new_version", a locale-specific
 * list string, a banner URL or null.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;

import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.media.ImageCache;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.Country;

import java.util.Locale;

class IntroLoadTask extends AsyncTask<Void, Void, String> {
    IntroLoadTask(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return decideNextScreen(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onIntroFinished(result);
    }

    protected String decideNextScreen(Void... params) {
        String ret = null;

        String bannerImgs = UrlUtils.fetchText(UrlUtils.server("http://203.0.113.10:201/public/main") + Country.CURRENT_COUNTRY + "/mainBanner/imageUrls.txt");
        String bannerInfo = UrlUtils.fetchText(UrlUtils.server("http://203.0.113.10:201/public/main") + Country.CURRENT_COUNTRY + "/mainBanner/bannerItemInfo.txt");
        // Prefs are written only when both files were fetched; if either fetch returns null,
        // nothing is stored and no image is cached.
        if(bannerImgs != null && bannerInfo != null){
        	BgProviderPrefs.setPref(activity, "banner_info", true);
	        BgProviderPrefs.setPref((Context) activity, "mainbanner_imgs", (Object) bannerImgs);
	        BgProviderPrefs.setPref((Context) activity, "mainbanner_url", (Object) bannerInfo);
	        
	        // Each CRLF-separated line is taken as one image URL, so a file with LF-only line
	        // endings yields a single element holding the whole text.
	        String[] urls = bannerImgs.split("\r\n");
	        
	        // pre-cache every main banner image
	        for(String url : urls){	        		
        		ImageLoader imgLoader = ImageLoader.getInstance(activity);
        		ImageCache.getInstance().putBitmap(url, imgLoader.downloadBitmap(url));
	        }
        }
        
        activity.checkVipZone();

        if (activity.isUpdateAvailable()) {
            // pendingUrl must be set before returning, because onIntroFinished shows the update
            // dialog only when it is non-null, and OpenMarketListener appends it to the market
            // link.
            activity.pendingUrl = activity.fetchUpdatePackageName();
            return "found_new_version";
        }

        // Japan and the other non-Korean locales may stop here with their own intro banner's URL,
        // opened after the next screen like the server's banner; Korea always falls through.
        Locale currentLocale = Locale.getDefault();
        if (currentLocale.equals(Locale.JAPAN)) {
            if (BgProviderPrefs.getPtsJpToriVersion() == 1) {
                return BgProviderPrefs.getPtsJpToriList();
            }
        } else if (currentLocale.equals(Locale.KOREA)) {
        } else {
            if (BgProviderPrefs.getIthemeshopVersion() == 1) {
                return BgProviderPrefs.getIthemeshopList();
            }
        }

        final String bannerUrl = activity.fetchBannerUrl();
        // A URL starting with "//" counts as no banner. The background is shown in both branches,
        // except that a real banner URL skips it when the activity was cancelled.
        if (bannerUrl != null && !bannerUrl.startsWith("//")) {        	
            if (!activity.cancelled) {
            	showBackgroundAfterDelay();
            }

            ret = bannerUrl;
        } else {
        	showBackgroundAfterDelay();
        }

        return ret;
    }
    
    private void showBackgroundAfterDelay() {
    	// Keeps the intro up for at least 1500 ms after startTime. For example, with 400 ms
    	// elapsed it sleeps 1100 ms, posts the background swap to the UI thread, then waits
    	// another 1000 ms so the new background stays visible.
    	long delta = SystemClock.uptimeMillis() - activity.startTime;
        if (delta < 1500) {
            SystemClock.sleep(1500 - delta);
        }
        activity.runOnUiThread(new SetIntroBackgroundTask(this));
        SystemClock.sleep(1000);
    }

    /**
     * Receives doInBackground's result on the UI thread; if the activity was cancelled, it skips
     * all navigation and only finishes.
     */
    protected void onIntroFinished(String url) {
        if (!activity.cancelled) {
            if (url != null) {
                // Returns before the finish call below, so the activity stays open while the
                // update dialog is shown.
                if (url.equals("found_new_version") && null != activity.pendingUrl) {
                    activity.showUpdateDialog();
                    return;
                }
                launchNextActivity();
                // The banner opens only when handleIntentAction returns false. It is posted
                // through a Handler, so it runs on a later pass of the main loop after
                // launchNextActivity has started its activity.
                if (!activity.handleIntentAction()) {
                    Handler h = new Handler();
                    h.post(new OpenBannerTask(this, url));
                }
                
            } else {
                launchNextActivity();
                activity.handleIntentAction();
            }
        }
        // A zero transition makes the intro disappear without animation as the next screen takes
        // over.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        super.onPostExecute(url);
    }

    private void launchNextActivity() {
        // The show_tutorial pref chooses TutorialActivity over the shop screen.
        if ((Boolean) BgProviderPrefs.getPref(activity, "show_tutorial")) {
            activity.startActivity(new Intent(activity, TutorialActivity.class));
            activity.finish();
        } else {
            Intent i = new Intent(activity, PhoneThemeShopActivity.class);
            activity.startActivity(i);
        }
    }

    final IntroActivity activity;    
}
