/*
 * Runs a background step, then shows the download-complete dialog for the fragment's activity on
 * the UI thread. Here the background step returns null and showDownloadComplete does not read its
 * argument; subclasses can override downloadImage.
 */
package com.telredex.app.pts.bg;

import android.os.AsyncTask;

import com.telredex.packet.pts.VipHelper;

class DownloadCompleteTask extends AsyncTask<Void, Void, String> {
	final BGImageDetailFragment fragment;

	DownloadCompleteTask(BGImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(Void... params) {
		return downloadImage(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showDownloadComplete(result);
	}

	protected String downloadImage(Void... params) {
		return null;
	}

	protected void showDownloadComplete(String info) {
		VipHelper vipHelper = new VipHelper();
		vipHelper.showDownloadCompleteDialog(fragment.activity);
	}
}
