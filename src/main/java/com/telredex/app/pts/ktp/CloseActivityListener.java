/*
 * Click listener that finishes the given PreviewActivity, which closes the preview screen on any
 * click.
 */
package com.telredex.app.pts.ktp;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	final PreviewActivity activity;
	
	CloseActivityListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
