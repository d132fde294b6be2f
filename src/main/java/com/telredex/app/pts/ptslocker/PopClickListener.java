/*
 * Opens the owner's search dialog on any click, whichever view was clicked.
 */
package com.telredex.app.pts.ptslocker;

import android.view.View;

class PopClickListener implements View.OnClickListener {

	final TabContentLockerPop owner;

	PopClickListener(TabContentLockerPop owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showSearchDialog();
	}
}
