/*
 * Runs an empty background step that yields null, then on the main thread shows the
 * download-complete dialog for the fragment's activity. showResult ignores the background result.
 */
package com.telredex.app.pts.svg;

import android.os.AsyncTask;

import com.telredex.packet.pts.VipHelper;

class DownloadCompleteTask extends AsyncTask {
    final GifImageDetailFragment fragment;

    DownloadCompleteTask(GifImageDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return runInBackground((Void[]) voidArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResult((String) obj);
    }

    protected String runInBackground(Void... voidArr) {
        return null;
    }

    protected void showResult(String str) {
        new VipHelper().showDownloadCompleteDialog(this.fragment.getActivity());
    }
}
