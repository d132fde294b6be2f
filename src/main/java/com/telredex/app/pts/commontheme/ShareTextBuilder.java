/*
 * Worker job that composes the share text and then posts ShareIntentLauncher to the UI thread. The
 * text holds a localized line with the theme category name and title, a shortened link to the
 * in-app detail page, a blank line, a store prompt and a shortened store link.
 */
package com.telredex.app.pts.commontheme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.telredex.app.pts.R;
import com.telredex.app.pts.network.ThemeNameMap;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.media.PtsUriHandler;

import java.net.URLEncoder;
import java.util.HashMap;

class ShareTextBuilder implements Runnable {

	final ShareTargetClickListener owner;

	private final ProgressDialog progressDialog;

	private final Intent shareIntent;

	private final ResolveInfo info;

	ShareTextBuilder(ShareTargetClickListener owner, ProgressDialog progressDialog, Intent shareIntent, ResolveInfo info) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.shareIntent = shareIntent;
		this.info = info;
	}

	@Override
	public void run() {
		StringBuilder shareText = new StringBuilder();
		try {
			// The category name comes from ThemeNameMap for the fragment's server type.
			shareText.append(this.owner.fragment.getString(R.string.share_theme_detail, ThemeNameMap.getThemeName(this.owner.fragment.getActivity(), this.owner.fragment.serverType), this.owner.fragment.themeItem.title)).append(" - ");
			HashMap<String, String> params = new HashMap<>();
			params.put("serverType", this.owner.fragment.serverType);
			params.put("themeId", String.valueOf(this.owner.fragment.themeItem.id));
			// The deep link is encoded twice. First it is encoded as the redirect page's param,
			// with "+" turned into "%20" because URLEncoder writes spaces as "+". Then the whole
			// redirect URL is encoded again as the shortener's url value, so a space ends up as
			// "%2520".
			String url = UrlUtils.server("http://short.example/getshortenurl.php?url=") + URLEncoder.encode(UrlUtils.server("http://203.0.113.10:201/app/param_redirect.jsp?param=") + URLEncoder.encode(PtsUriHandler.buildPtsUrl("detail", params), "utf-8").replace("+", "%20"), "utf-8");

			// fetchText is a blocking network call whose response, the short link, is appended as
			// is.
			shareText.append(UrlUtils.fetchText(url));
			shareText.append("\r\n\r\n").append(this.owner.fragment.getString(R.string.share_theme_detail_go_market)).append(" - ");

			// The store link goes through the same two-level encoding, with the redirect first and
			// the shortener second.
			url = UrlUtils.server("http://short.example/getshortenurl.php?url=") + URLEncoder.encode(UrlUtils.server("http://203.0.113.10:201/app/param_redirect.jsp?param=") + URLEncoder.encode("market://details?id=" + this.owner.fragment.getActivity().getPackageName(), "utf-8").replace("+", "%20"), "utf-8");

			shareText.append(UrlUtils.fetchText(url));
			// Any failure skips the launch and dismisses the progress dialog.
			this.owner.fragment.getActivity().runOnUiThread(new ShareIntentLauncher(this, this.progressDialog, this.shareIntent, shareText, this.info));
		} catch (Exception ignored) {
			this.progressDialog.dismiss();
		}
	}
}
