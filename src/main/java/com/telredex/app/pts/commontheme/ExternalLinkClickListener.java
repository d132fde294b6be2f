/*
 * View click handler that opens the current theme item's stringExtra5 value as an external link
 * through MarketLauncher, using the fragment's activity.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;

import com.telredex.app.pts.media.MarketLauncher;

class ExternalLinkClickListener implements View.OnClickListener {

	final CommonThemesDetailFragment fragment;

	ExternalLinkClickListener(CommonThemesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MarketLauncher.openExternalLink(this.fragment.getActivity(), this.fragment.themeItem.stringExtra5);
	}
}
