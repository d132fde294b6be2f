/*
 * Saves the current work view as a SaveListStore record off the main thread and reports the
 * outcome as an integer code. onPreExecute shows a progress dialog, and doInBackground runs
 * saveImage. onPostExecute then dismisses the dialog and sends the code as the what of an empty
 * message to the given handler. The codes are -2 when five records already exist, -1 when saving
 * throws, and otherwise the new row id cast to int.
 */
package com.telredex.app.pts.ktp;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;

import com.telredex.app.pts.R;
import com.telredex.app.pts.storage.SaveListStore;

class SaveImageTask extends AsyncTask {
	private ProgressDialog progressDialog;
	final ImageWorkView view;
	private final Handler resultHandler;
	
	SaveImageTask(ImageWorkView workView, Handler handler) {
		this.view = workView;
		this.resultHandler = handler;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveImage(null);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((Integer) result);
	}
	
	protected Integer saveImage(Void[] params) {
		SaveListStore store = new SaveListStore(this.view.getContext());
		Cursor cursor = store.queryAll();
		Integer result;
		// With five or more stored rows nothing is written; for example, a count of 5 returns -2
		// and closes the cursor and store straight away.
		if (cursor.getCount() >= 5) {
			cursor.close();
			store.close();
			result = Integer.valueOf(-2);
		} else {
			// saveRecord receives the captured bitmap along with the photo, frame and stickers, so
			// the saved record holds the parts as well as the rendered image.
			long row = 0;
			try {
				row = store.saveRecord(this.view.captureBitmap(), this.view.photo,
						this.view.frame, this.view.stickers);
				result = Integer.valueOf((int)row);
			} catch (Exception exception) {
				exception.printStackTrace();
				result = Integer.valueOf(-1);
			}
			store.close();
		}
		return result;
	}
	
	protected void showResult(Integer result) {
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
		// With a null handler the result code is not delivered anywhere.
		if (this.resultHandler != null)
			this.resultHandler.sendEmptyMessage(result.intValue());
	}
	
	@Override
	protected void onPreExecute() {
		Context context = this.view.getContext();
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setMessage(context.getString(R.string.saving));
		this.progressDialog.show();
	}
}
