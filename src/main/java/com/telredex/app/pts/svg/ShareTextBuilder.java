/*
 * Builds the share message for the fragment's current theme item and hands it to
 * ShareIntentRunnable on the UI thread. The text is a localized title line, a shortened link to
 * the in-app detail view, a blank line, a store prompt and a shortened store link. Both links come
 * from fetchText calls to a shortening service.
 */
package com.telredex.app.pts.svg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telredex.app.pts.R;
import com.telredex.app.pts.network.ThemeNameMap;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.media.PtsUriHandler;

import java.net.URLEncoder;
import java.util.HashMap;

class ShareTextBuilder implements Runnable {
    final GifImageDetailFragment fragment;
    private final ProgressDialog progress;
    private final Intent shareIntent;
    private final StringBuilder shareText;

    ShareTextBuilder(GifImageDetailFragment fragment, StringBuilder builder, ProgressDialog dialog, Intent intent) {
        this.fragment = fragment;
        shareText = builder;
        progress = dialog;
        shareIntent = intent;
    }

    @Override
    public void run() {
        try {
            shareText.append(this.fragment.getString(R.string.share_theme_detail, ThemeNameMap.getThemeName(this.fragment.getActivity(), "gif_wallpaper"), this.fragment.themeItem.title));
            shareText.append(" - ");
            HashMap paramMap = new HashMap<>();
            paramMap.put("serverType", this.fragment.themeItem.serverType);
            paramMap.put("themeId", String.valueOf(this.fragment.themeItem.id));
            String url = PtsUriHandler.buildPtsUrl("detail", paramMap);
            Log.d("tag", "param =" + url);
            // Each link is built in two encoding passes. The target is URL-encoded with "+" turned
            // into "%20" (URLEncoder writes a space as "+", so "a b" becomes "a%20b") and appended
            // to a redirect address. The whole address is then encoded again for the shortener,
            // which turns that "%" into "%25". The shortener's response text is used as the link.
            String shortUrl = UrlUtils.fetchText(new StringBuilder(UrlUtils.server("http://short.example/getshortenurl.php?url=")).append(URLEncoder.encode(new StringBuilder(UrlUtils.server("http://203.0.113.10:201/pts/param_redirect.jsp?param=")).append(URLEncoder.encode(url, "utf-8").replace("+", "%20")).toString(), "utf-8")).toString());
            Log.d("tag", new StringBuilder("s url  =").append(shortUrl).toString());
            shareText.append(shortUrl);
            shareText.append("\r\n\r\n");
            shareText.append(this.fragment.getString(R.string.share_theme_detail_go_market));
            shareText.append(" - ");
            shareText.append(UrlUtils.fetchText(new StringBuilder(UrlUtils.server("http://short.example/getshortenurl.php?url=")).append(URLEncoder.encode(new StringBuilder(UrlUtils.server("http://203.0.113.10:201/pts/param_redirect.jsp?param=")).append(URLEncoder.encode("market://details?id=" + this.fragment.getActivity().getPackageName(), "utf-8").replace("+", "%20")).toString(), "utf-8")).toString()));
            // Any exception skips this step; the progress dialog is then dismissed if the fragment
            // is still added, and no share sheet opens.
            this.fragment.getActivity().runOnUiThread(new ShareIntentRunnable(this, progress, shareIntent, shareText));
        } catch (Exception e) {
            Log.e("tag", "share text failed", e);
            // The dismissal is posted to the main looper rather than run here, and the isShowing
            // check leaves an already closed dialog alone. Text appended before the failure stays
            // in shareText.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progress.isShowing() && fragment.isAdded()) {
                        progress.dismiss();
                    }
                }
            });
        }
    }
}
