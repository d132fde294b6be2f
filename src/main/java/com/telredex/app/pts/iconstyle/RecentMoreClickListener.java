/*
 * Opens the recent view's search dialog when the attached view is tapped.
 */
package com.telredex.app.pts.iconstyle;

import android.view.View;

class RecentMoreClickListener implements View.OnClickListener {
	final TabContentIconStyleRecent recent;
	RecentMoreClickListener(TabContentIconStyleRecent r) {
		this.recent = r;
	}
	@Override
	public void onClick(View v) {
		recent.showSearchDialog();
	}
}
