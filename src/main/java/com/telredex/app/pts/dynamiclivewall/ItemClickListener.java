/*
 * Turns a plain tap on a settings list row into the load/delete context menu. It records the row
 * first so onMenuItemClick reads the right project.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final DynamicLiveWallActivity activity;

	ItemClickListener(DynamicLiveWallActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedItemIndex = position;
		activity.openContextMenu(view);
	}

}
