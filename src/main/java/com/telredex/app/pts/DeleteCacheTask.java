/*
 * Clears the activity's cacheManager disk cache off the UI thread, then refreshes the cache size
 * display once the clearing has finished.
 */
package com.telredex.app.pts;

import android.os.AsyncTask;

/** Empties the image disk cache, then recounts it. */
class DeleteCacheTask extends AsyncTask<Void, Void, Void> {
	private final SettingsActivity activity;

	DeleteCacheTask(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.cacheManager.clearDiskCache();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.updateCacheSize();
	}
}
