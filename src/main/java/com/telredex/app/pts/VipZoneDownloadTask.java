/*
 * An AsyncTask whose UI-thread step shows VipHelper's download-complete dialog for the activity
 * and then refreshes its VIP info; the result string is never read.
 */
package com.telredex.app.pts;

import android.os.AsyncTask;

import com.telredex.packet.pts.VipHelper;

class VipZoneDownloadTask extends AsyncTask<Void, Integer, String> {
    final VipZoneActivity activity;

    VipZoneDownloadTask(VipZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchResult(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected String fetchResult(Void... params) {
        return null;
    }

    protected void showResult(String result) {
        new VipHelper().showDownloadCompleteDialog(this.activity);
        this.activity.refreshVipInfo();
    }
}
