/*
 * Dialog button listener that opens a market URL through MarketLauncher. If opening throws, it
 * prints the stack trace and shows a short not-found toast.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.MarketLauncher;

class OpenMarketClickListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;
	private final String marketUrl;
	private final Activity activity;

	/** Opens the store page of the app that the fragment's theme type needs. */
	OpenMarketClickListener(CommonThemesDetailFragment fragment) {
		// The URL uses the first package name listed for the fragment's serverType in
		// launcherPackages. A serverType with no entry leaves the cast array null, so indexing it
		// throws NullPointerException during construction.
		this(fragment, "market://details?id=" + ((String[]) CommonThemesDetailFragment.launcherPackages.get(fragment.serverType))[0], fragment.getActivity());
	}

	OpenMarketClickListener(CommonThemesDetailFragment fragment, String marketUrl, Activity activity) {
		this.fragment = fragment;
		this.marketUrl = marketUrl;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The URL is opened with the fragment's current activity, while the toast uses the
			// activity captured at construction.
			MarketLauncher.openUrl(fragment.getActivity(), marketUrl);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
		}
	}
}
