/*
 * Fills a keyword's theme grid once its ThemeItem array arrives. It hides the spinner, shows the
 * ExpandGridView and binds a ThumbnailGridAdapter built with that keyword, the activity's
 * favorites for it and true as its last flag. The activity receives the adapter's callbacks.
 */
package com.telredex.app.pts;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.telredex.app.pts.adapter.ThumbnailGridAdapter;
import com.telredex.app.pts.view.ExpandGridView;
import com.telredex.packet.pts.ThemeItem;

class ThemeListHandler extends Handler {
    final VipZoneActivity activity;
    private final ProgressBar progressBar;
    private final ExpandGridView gridView;
    private final String keyword;

    ThemeListHandler(VipZoneActivity activity, ProgressBar progressBar, ExpandGridView gridView, String keyword) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.gridView = gridView;
        this.keyword = keyword;
    }

    @Override
    public void handleMessage(Message msg) {
        this.progressBar.setVisibility(View.GONE);
        this.gridView.setVisibility(View.VISIBLE);

        ThemeItem[] result = (ThemeItem[]) msg.obj;
        // Favorites are loaded again for every message, so they match the moment this list is
        // shown.
        ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(this.activity, keyword, result, this.activity.loadFavorites(keyword), true);
        adapter.setListener(this.activity);
        this.gridView.setAdapter(adapter);
    }
}
