/*
 * Async task that calls fetchData in the background and, once it finishes, shows the
 * download-complete dialog on the owner fragment's activity through a new VipHelper. fetchData is
 * protected, so a subclass can replace the background work; the dialog appears whatever it
 * returns.
 */
package com.telredex.app.pts.commontheme;

import android.os.AsyncTask;

import com.telredex.packet.pts.VipHelper;

class DownloadCompleteTask extends AsyncTask<Void, Integer, String> {
    DownloadCompleteTask(CommonThemesDetailFragment owner) {
        this.owner = owner;
    }

    final CommonThemesDetailFragment owner;

    @Override
    protected String doInBackground(Void... params) {
        return fetchData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showCompleteDialog(result);
    }

    protected String fetchData(Void... arg0) {
        return null;
    }

    protected void showCompleteDialog(String message) {
        VipHelper vipHelper = new VipHelper();
        vipHelper.showDownloadCompleteDialog(this.owner.getActivity());
    }
}
