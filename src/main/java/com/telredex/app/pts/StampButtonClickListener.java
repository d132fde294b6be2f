/*
 * Opens the emoticon shop through ThemeNavi with a null second argument and "0", then finishes the
 * activity so the stamp panel does not stay open behind it.
 */
package com.telredex.app.pts;

import android.view.View;

import com.telredex.app.pts.navi.ThemeNavi;

/** Opens the emoticon (stamp) shop to get more stamp packs, and closes the panel. */
class StampButtonClickListener implements View.OnClickListener {
	final TopViewServiceActivity activity;

	StampButtonClickListener(TopViewServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ThemeNavi.openEmoticonShop(activity, null, "0");
		activity.finish();
	}
}
