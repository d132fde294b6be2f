/*
 * Opens the link paired with a tapped banner and logs an analytics event with the banner's index.
 * The index given at construction picks the entry tagged item plus that index from the task's link
 * list, so image line i must match link item i.
 */
package com.telredex.app.pts.navi;

import android.net.Uri;
import android.view.View;

import com.telredex.app.pts.media.PtsUriHandler;
import com.telredex.app.pts.network.UrlUtils;

import java.util.HashMap;

class BannerClickListener implements View.OnClickListener {
    final BannerLoadTask task;
    private final int index;

    BannerClickListener(BannerLoadTask task, int i) {
        this.task = task;
        index = i;
    }

    @Override
    public void onClick(View view) {
        String link = UrlUtils.extractTag(task.bannerLinkList, "item" + index);
        PtsUriHandler.handleUri(task.shop.getContext(), Uri.parse(link.trim()));
        
        HashMap map = new HashMap();
        map.put("Clicked main notice board number is", String.valueOf(index));
        com.analytics.sdk.AnalyticsSession.logEvent("Clicked main notice board", map);
    }
}
