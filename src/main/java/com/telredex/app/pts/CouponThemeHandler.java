/*
 * Runs when the coupon theme list arrives. It hides the progress bar, reveals the grid and binds a
 * ThumbnailGridAdapter keyed "coupon_theme" over the ThemeItem array. That adapter gets null where
 * ThemeListHandler passes favorites, and false as its last flag. The activity receives the
 * adapter's callbacks.
 */
package com.telredex.app.pts;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.telredex.app.pts.adapter.ThumbnailGridAdapter;
import com.telredex.packet.pts.ThemeItem;

class CouponThemeHandler extends Handler {
    final VipZoneActivity activity;
    private final ProgressBar progressBar;
    private final GridView gridView;

    CouponThemeHandler(VipZoneActivity activity, ProgressBar progressBar, GridView gridView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.gridView = gridView;
    }

    @Override
    public void handleMessage(Message msg) {
        progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        ThemeItem[] result = (ThemeItem[]) msg.obj;
        ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(activity, "coupon_theme", result, null, false);
        adapter.setListener(this.activity);
        gridView.setAdapter(adapter);
    }
}
