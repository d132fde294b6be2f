/*
 * Background task that reads a launcher list from BgProviderPrefs only when getGolauncherVersion
 * returns 1. Back on the UI thread, it passes a non-null result to the fragment's
 * showRecommendedLaunchers; a null result shows nothing. The execute parameters are ignored.
 */
package com.telredex.app.pts.commontheme;

import android.os.AsyncTask;

import com.telredex.app.pts.BgProviderPrefs;

class FetchPathTask extends AsyncTask {

	final CommonThemesDetailFragment fragment;

	FetchPathTask(CommonThemesDetailFragment commonthemesdetailfragment) {
		fragment = commonthemesdetailfragment;
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return fetchPath((String[]) aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResult((String) obj);
	}

	protected String fetchPath(String params[]) {

		if (BgProviderPrefs.getGolauncherVersion() == 1) {
			return BgProviderPrefs.getGolauncherList();
		}
		return null;
	}

	protected void handleResult(String path) {
		if (path != null) {
			fragment.showRecommendedLaunchers(path);
		}
		super.onPostExecute(path);
	}
}
