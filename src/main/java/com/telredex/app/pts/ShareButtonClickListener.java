/*
 * Builds a plain-text send intent whose text is the share message, a space, and the store page
 * address for this package.
 */
package com.telredex.app.pts;

import android.content.Intent;
import android.view.View;

/** Shares this app (its store link) through the share chooser, as Settings' share entry does. */
class ShareButtonClickListener implements View.OnClickListener {
	final TopViewServiceActivity activity;

	ShareButtonClickListener(TopViewServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_this_app_text) + " "
				+ "http://market.android.com/details?id=" + activity.getPackageName());
		shareIntent.setType("text/plain");
		// createChooser shows the picker every time, even when the user has set a default app for
		// sending text.
		activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)));
	}
}
