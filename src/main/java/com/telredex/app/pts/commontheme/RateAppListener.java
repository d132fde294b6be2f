/*
 * Dialog button handler that opens the store page for the app's own package and records true under
 * the given preference key.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telredex.app.pts.media.MarketLauncher;

class RateAppListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;

	private final SharedPreferences.Editor editor;

	private final String key;

	RateAppListener(CommonThemesDetailFragment fragment, SharedPreferences.Editor editor, String key) {
		this.fragment = fragment;
		this.editor = editor;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The market: scheme URL is built from the running package name, so it always points at
		// the app that is installed.
		String url = "market://details?id=" + this.fragment.getActivity().getPackageName();
		MarketLauncher.openMarketUrl(this.fragment.getActivity(), url);
		this.editor.putBoolean(this.key, true);
		// commit writes synchronously, so the flag is on disk before the click returns.
		this.editor.commit();
	}
}
