/*
 * Writes the bitmap into the emoticon folder through the activity's imageManager off the UI
 * thread, then hands the file and the stored action to deliverFile on the UI thread.
 */
package com.telredex.app.pts;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

/** Saves a stamp bitmap as a PNG in the emoticon folder, then delivers the file (pick or share). */
class SaveBitmapTask extends AsyncTask<Void, Void, File> {
	final TopViewServiceActivity activity;
	private final Bitmap bitmap;
	private final String action;

	SaveBitmapTask(TopViewServiceActivity activity, Bitmap bitmap, String action) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.action = action;
	}

	@Override
	protected File doInBackground(Void... params) {
		return activity.imageManager.saveBitmap(bitmap, activity.getEmoticonDir());
	}

	@Override
	protected void onPostExecute(File file) {
		// A null result skips delivery without any message.
		if (file != null) {
			activity.deliverFile(action, file);
		}
	}
}
