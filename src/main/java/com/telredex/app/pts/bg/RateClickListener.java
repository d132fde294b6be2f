/*
 * Opens this app's market page through MarketLauncher and records, through the editor passed in,
 * that the user chose to rate.
 */
package com.telredex.app.pts.bg;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telredex.app.pts.media.MarketLauncher;

/**
 * Positive button of the rate-app dialog: opens this app's market page and stores the flag under
 * the given key, so the dialog is not shown again for this version.
 */
class RateClickListener implements DialogInterface.OnClickListener {
	final BGImageDetailFragment fragment;
	private final SharedPreferences.Editor editor;
	private final String key;

	RateClickListener(BGImageDetailFragment fragment, SharedPreferences.Editor editor, String key) {
		this.fragment = fragment;
		this.editor = editor;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The fragment must be attached when the button is pressed, since getActivity supplies
		// both the context and the package name.
		MarketLauncher.openUrl(fragment.getActivity(), "market://details?id=" + fragment.getActivity().getPackageName());
		editor.putBoolean(key, true);
		// commit writes at once and blocks until the value is stored.
		editor.commit();
	}
}
