/*
 * Builds share text for the fragment's theme item, then posts ShareIntentRunnable to the UI thread
 * to open the share. The text has three parts: a formatted title line, a short link to the item's
 * detail page and a short link to the app's market page. Each link comes from wrapping a target in
 * the param_redirect address from UrlUtils.server and fetching a shortened form from the shortener
 * service. Any exception is logged, and the only other thing that happens is the progress dialog
 * being dismissed.
 */
package com.telredex.app.pts.cover;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.PtsUriHandler;
import com.telredex.app.pts.network.ThemeNameMap;
import com.telredex.app.pts.network.UrlUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class ShareTextBuilder implements java.lang.Runnable {
    private final StringBuilder builder;
    private final ProgressDialog dialog;
    private final Intent intent;
    final FacebookCoverDetailFragment fragment;

    ShareTextBuilder(FacebookCoverDetailFragment fragment, StringBuilder stringBuilder, ProgressDialog progressDialog, Intent shareIntent) {
        this.fragment = fragment;
        builder = stringBuilder;
        dialog = progressDialog;
        intent = shareIntent;
    }

    @Override
    public void run() {
        try {
            // Throws a NullPointerException if themeItem is null, which the catch turns into a
            // plain dialog dismiss.
            builder.append(fragment.getString(R.string.share_theme_detail, ThemeNameMap.getThemeName(fragment.getActivity(
            ), "fb_cover"), fragment.themeItem.title));
            builder.append(" - ");
            // The detail link carries the item's serverType and id as parameters of a URI built by
            // PtsUriHandler.buildPtsUrl.
            Map<String, String> params = new HashMap<>();
            params.put("serverType", fragment.themeItem.serverType);
            params.put("themeId", String.valueOf(fragment.themeItem.id));
            String param = PtsUriHandler.buildPtsUrl("detail", params);
            Log.d("tag", "param =" + param);
            // The URI is encoded once to fit the redirect's param query, with + swapped for %20 so
            // that spaces stay spaces. The whole redirect URL is then encoded again to become the
            // shortener's url parameter. A space thus becomes %20, then %2520.
            String encodedLink = java.net.URLEncoder.encode(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:201/app/param_redirect.jsp?param=") + java.net.URLEncoder.encode(param, "utf-8").replace("+", "%20"), "utf-8");
            String response = com.telredex.app.pts.network.UrlUtils.fetchText(com.telredex.app.pts.network.UrlUtils.server("http://shortener.example/getshortenurl.php?url=") + encodedLink);
            Log.d("tag", "s url  =" + response);
            // The fetched response is appended as it is, with no check of its content.
            builder.append(response);
            builder.append("\r\n\r\n");
            builder.append(fragment.getString(R.string.share_theme_detail_go_market));
            builder.append(" - ");
            // Same double encoding, applied to a market URI built from the running package name.
            encodedLink = java.net.URLEncoder.encode(com.telredex.app.pts.network.UrlUtils.server("http://203.0.113.10:201/app/param_redirect.jsp?param=") + java.net.URLEncoder.encode("market://details?id=" + fragment.getActivity().getPackageName(), "utf-8").replace("+", "%20"), "utf-8");
            response = com.telredex.app.pts.network.UrlUtils.fetchText(com.telredex.app.pts.network.UrlUtils.server("http://shortener.example/getshortenurl.php?url=") + encodedLink);
            builder.append(response);
            // Any exception above, network or encoding, skips this step; the share activity
            // does not open and the catch below dismisses the progress dialog.
            fragment.getActivity().runOnUiThread(new ShareIntentRunnable(this, dialog, intent, builder));
        } catch (Exception e) {
            Log.e("tag", "building share text failed", e);
            android.app.Activity activity = fragment.getActivity();
            // The activity may already be gone, in which case the dialog is not dismissed.
            if (activity != null) {
                activity.runOnUiThread(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
