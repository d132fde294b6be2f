/*
 * Opens the owner's search dialog for any clicked view.
 */
package com.telredex.app.pts.ptslocker;

import android.view.View;

class RecentClickListener implements View.OnClickListener {

	final TabContentLockerRecent owner;

	RecentClickListener(TabContentLockerRecent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showSearchDialog();
	}
}
