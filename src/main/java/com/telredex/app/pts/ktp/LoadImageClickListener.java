/*
 * Load button in the saved-image dialog: it closes the dialog and finishes SaveListActivity with
 * RESULT_OK and the chosen record id in the "imageID" extra, which goes to the caller that started
 * it for a result.
 */
package com.telredex.app.pts.ktp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LoadImageClickListener implements View.OnClickListener {
	final SaveListActivity activity;
	private final int imageId;
	
	LoadImageClickListener(SaveListActivity saveListActivity, int imageId) {
		this.activity = saveListActivity;
		this.imageId = imageId;	
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("imageID", this.imageId);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
