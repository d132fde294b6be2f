/*
 * Loads the main banner image list and link list off the UI thread, then adds one clickable banner
 * per image line to the shop's notice board. Both lists stay in fields: the image list is read
 * once when the views are built, and the link list is read later by each BannerClickListener on a
 * tap.
 */
package com.telredex.app.pts.navi;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Country;

class BannerLoadTask extends AsyncTask<Void, Void, Void> {
    final NaviPhoneThemeShop shop;
    private String bannerImageList;
    String bannerLinkList;
    
    BannerLoadTask(NaviPhoneThemeShop shop) {
        super();
        this.shop = shop;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        return loadBannerInfo(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showBanners(result);
    }

    protected Void loadBannerInfo(Void... params) {
        // A true banner_info flag means the lists are read once from saved preferences. The flag
        // is cleared first so the next run fetches from the server instead.
        if (((Boolean)BgProviderPrefs.getPref(shop.context, "banner_info")).booleanValue()) {
            BgProviderPrefs.setPref(shop.context, "banner_info", Boolean.valueOf(false));
            bannerImageList = (String)BgProviderPrefs.getPref(shop.context, "mainbanner_imgs");
            bannerLinkList = (String)BgProviderPrefs.getPref(shop.context, "mainbanner_url");
        } else {
            // Both files are requested from the current country's folder on the server.
            bannerImageList = UrlUtils.fetchText(UrlUtils.server("http://203.0.113.10:201/public/main") + Country.CURRENT_COUNTRY + "/mainBanner/imageUrls.txt");
            bannerLinkList = UrlUtils.fetchText(UrlUtils.server("http://203.0.113.10:201/public/main") + Country.CURRENT_COUNTRY + "/mainBanner/bannerItemInfo.txt");
        }
        return null;
    }

    protected void showBanners(Void result) {
        super.onPostExecute(result);

        String imageList = bannerImageList;
        if (imageList == null || bannerLinkList == null)
            return;
        
        // Each CRLF-separated line is one image URL. With three lines the banners get indices 0 to
        // 2, and BannerClickListener maps these to the link tags item0 to item2.
        String bannerImages[] = imageList.split("\r\n");
        for (int i = 0; i < bannerImages.length; i++) {
            NoticeBoardItem item = new NoticeBoardItem(shop.getContext());
            item.setImage(bannerImages[i]);
            item.imageView.setOnClickListener(new BannerClickListener(this, i));
            
            // A width and height of -1 mean MATCH_PARENT, and weight 1 gives each banner an equal
            // share of the container.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1, 1F);
            shop.noticeBoardItems.addView(item, layoutParams);
        }
    }
}
