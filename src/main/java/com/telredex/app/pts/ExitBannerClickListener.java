/*
 * Handles a click on the exit banner image. It reads the entry tagged item<index> from the task's
 * itemInfo, trims it and opens it as a URI through PtsUriHandler, then logs the clicked index to
 * analytics.
 */
package com.telredex.app.pts;

import android.net.Uri;
import android.view.View;

import com.analytics.sdk.AnalyticsSession;
import com.telredex.app.pts.media.PtsUriHandler;
import com.telredex.app.pts.network.UrlUtils;

import java.util.HashMap;

class ExitBannerClickListener implements View.OnClickListener {
    final ExitBannerTask task;
    private final int index;

    ExitBannerClickListener(ExitBannerTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String clickTarget = this.task.itemInfo;
        // Example: index 2 looks up tag "item2", the same position ExitBannerTask picked from its
        // URL lines.
        String tag = "item" + this.index;
        String itemUri = UrlUtils.extractTag(clickTarget, tag);
        PtsUriHandler.handleUri(this.task.view.getContext(), Uri.parse(itemUri.trim()));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Clicked exit banner number is", String.valueOf(this.index));
        AnalyticsSession.logEvent("Clicked exit banner", params);
    }
}
