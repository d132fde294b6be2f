/*
 * Opens the pop view's search dialog when the attached view is tapped.
 */
package com.telredex.app.pts.iconstyle;

import android.view.View;

class PopMoreClickListener implements View.OnClickListener {
	final TabContentIconStylePop pop;
	PopMoreClickListener(TabContentIconStylePop p) {
		this.pop = p;
	}
	@Override
	public void onClick(View v) {
		pop.showSearchDialog();
	}
}
