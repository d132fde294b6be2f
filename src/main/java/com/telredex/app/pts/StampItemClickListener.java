/*
 * Clears the previous icon to the none colour, highlights the tapped pack icon and loads that
 * pack's stamps. Each pack icon's tag must hold its pack name as a String, or the cast throws.
 */
package com.telredex.app.pts;

import android.view.View;

/** Highlights a stamp pack's icon and lists the stamps of the pack named by its tag. */
class StampItemClickListener implements View.OnClickListener {
	final TopViewServiceActivity activity;

	StampItemClickListener(TopViewServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.selectedView != null) {
			activity.selectedView.setBackgroundColor(activity.getResources().getColor(R.color.none));
		}
		activity.selectedView = view;
		view.setBackgroundResource(R.drawable.popup_section_icon_sel);
		activity.loadStamps((String) view.getTag());
	}
}
