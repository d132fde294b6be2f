/*
 * Runs a background step and then, on the UI thread, shows the download-complete dialog for the
 * package list's context.
 */
package com.telredex.app.pts.pack;

import android.os.AsyncTask;

import com.telredex.packet.pts.VipHelper;

class PackageDownloadCompleteTask extends AsyncTask<Void, Void, String> {

    final TabContentPackageList packageList;

    PackageDownloadCompleteTask(TabContentPackageList packageList) {
        this.packageList = packageList;
    }

    @Override
    protected String doInBackground(Void... params) {
        return runInBackground(params);
    }

    protected String runInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // showDownloadComplete receives the background result but opens the dialog whatever it
        // holds, null included.
        showDownloadComplete(result);
    }

    protected void showDownloadComplete(String result) {
        new VipHelper().showDownloadCompleteDialog(packageList.context);
    }
}
