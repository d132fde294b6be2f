/*
 * Delete button in the saved-image dialog: it dismisses the dialog, deletes the record with the
 * stored id, then reloads the list so the row disappears.
 */
package com.telredex.app.pts.ktp;

import android.view.View;

class DeleteImageClickListener implements View.OnClickListener {
	final SaveListActivity activity;
	private final int imageId;
	
	DeleteImageClickListener(SaveListActivity saveListActivity, int imageId) { 
		this.activity = saveListActivity;
		this.imageId = imageId;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.listView.deleteImage(this.imageId);
		activity.listView.reload();
	}

}
