package com.telredex.app.pts.ktp;

import android.view.View;

/**
 * Deletes the row, then requeries so the list shows the removal.
 */
class DeleteImageClickListener implements View.OnClickListener {
	final SaveListActivity activity;
	private final int imageId;
	
	DeleteImageClickListener(SaveListActivity paramSaveListActivity, int paramInt) { 
		this.activity = paramSaveListActivity;
		this.imageId = paramInt;
	}

	@Override
	public void onClick(View paramView) {
		activity.dialog.dismiss();
		activity.listView.deleteImage(this.imageId);
		activity.listView.reload();
	}

}
