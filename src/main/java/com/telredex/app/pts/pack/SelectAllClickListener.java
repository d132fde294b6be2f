/*
 * Applies the select-all box's new state to every row of the item list, which decides what
 * DownloadButtonListener will queue.
 */
package com.telredex.app.pts.pack;

import android.view.View;
import android.widget.BaseAdapter;

class SelectAllClickListener implements View.OnClickListener {
	final PackageDownloadDialog owner;

	SelectAllClickListener(PackageDownloadDialog packageDownloadDialog) {
		owner = packageDownloadDialog;
	}

	@Override
	public void onClick(View v) {
		boolean checked = owner.selectAllBox.isChecked();
		int count = owner.itemList.getCount();
		for(int i = 0; i < count; i++) {
			// The adapter is refreshed inside the loop, once per row; an empty list does nothing.
			owner.itemList.setItemChecked(i, checked);
			((BaseAdapter)owner.itemList.getAdapter()).notifyDataSetChanged();
		}
	}
}
