/*
 * Moves the selection highlight from the previously selected icon to the tapped one and reloads
 * stamps with a null pack name instead of a tag.
 */
package com.telredex.app.pts;

import android.view.View;

/** Highlights the "recent" icon and lists the recently used stamps. */
class RecentClickListener implements View.OnClickListener {
	final TopViewServiceActivity activity;

	RecentClickListener(TopViewServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.selectedView != null) {
			activity.selectedView.setBackgroundColor(activity.getResources().getColor(R.color.none));
		}
		activity.selectedView = view;
		view.setBackgroundResource(R.drawable.popup_section_icon_sel);
		activity.loadStamps(null);
	}
}
