/*
 * Saves ScaleImgView.lastBitmap into the __temp folder, under the activity's selectedChildIndex,
 * on a background thread while a progress dialog shows. onPreExecute opens the dialog on the UI
 * thread, doInBackground hands off to saveToTemp, and onPostExecute closes the dialog through
 * dismissProgress.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ScaleImgView;

class SaveSettingTask extends AsyncTask<Void, Void, Void> {
	final DynamicLiveWallActivity activity;
	ProgressDialog progressDialog;

	SaveSettingTask(final DynamicLiveWallActivity activity) {
		super();
		this.activity = activity;
	}

	Void saveToTemp(Void ... params) {
		final int index = activity.selectedChildIndex;
		// Produces __temp/<index>.pts, for example 2.pts for slot 2.
		activity.store.saveImage(ScaleImgView.lastBitmap, "__temp", index);
		return null;
	}

	void dismissProgress(Void result) {
		super.onPostExecute(result);
		// Both the null check and the isShowing check are needed so that a dialog already closed
		// is not dismissed again.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected Void doInBackground(Void[] params) {
		return saveToTemp(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		dismissProgress(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, null, activity
				.getResources().getString(R.string.saving));
	}
};
