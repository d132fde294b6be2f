/*
 * Shows the download-complete dialog through VipHelper on the UI thread. doInBackground does no
 * work and returns null, so showCompleteDialog always receives null.
 */
package com.telredex.app.pts.pack;

import android.os.AsyncTask;

import com.telredex.packet.pts.VipHelper;

class ShowCompleteTask extends AsyncTask<Void, Void, String>{
	final TabContentRecommendPackageList owner;

	ShowCompleteTask(TabContentRecommendPackageList tabContentRecommendPackageList) {
		owner = tabContentRecommendPackageList;
	}

	@Override
	protected String doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		showCompleteDialog(result);
	}

	protected void showCompleteDialog(String paidCash){
		VipHelper vipHelper = new VipHelper();
		vipHelper.showDownloadCompleteDialog(owner.context);
	}
}
