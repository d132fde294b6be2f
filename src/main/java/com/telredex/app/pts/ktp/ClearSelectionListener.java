/*
 * Handles the remove-frame button of the side menu: it clears the highlighted row's background and
 * resets the selection to -1, then reports a null frame to the frame listener.
 */
package com.telredex.app.pts.ktp;

import android.view.View;

class ClearSelectionListener implements View.OnClickListener {
	final SideMenuListView listView;
	
	ClearSelectionListener(SideMenuListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		if (listView.selectedPosition != -1) {
			View view = listView.getChildAt(listView.selectedPosition);
			if (view != null)
				view.setBackgroundColor(0);
		}
		// The selection is reset even when no row was highlighted, so the listener is always told
		// that the frame is cleared.
		listView.selectedPosition = -1;
		if (listView.frameListener != null)
			listView.frameListener.onFrameSelected(null);
	}

}
