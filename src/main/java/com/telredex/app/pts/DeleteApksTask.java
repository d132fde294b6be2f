/*
 * Deletes, on a worker thread, every entry directly inside the app's apk_download folder on
 * external storage, then asks SettingsActivity on the UI thread to recount the apk size.
 */
package com.telredex.app.pts;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

/** Deletes the downloaded apks in <sdcard>/data/<package>/apk_download, then recounts them. */
class DeleteApksTask extends AsyncTask<Void, Void, Void> {
	private final SettingsActivity activity;

	DeleteApksTask(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		File dir = new File(Environment.getExternalStorageDirectory(), "data/" + activity.getPackageName() + "/apk_download");
		// listFiles returns null when the folder is missing or cannot be read, so nothing is
		// deleted then and the recount still runs.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.updateApkSize();
	}
}
