/*
 * AsyncTask whose background step calls the buildMessage hook and whose UI-thread step passes the
 * result to showCompleteDialog. The default showCompleteDialog ignores that string and shows the
 * VipHelper download-complete dialog for the fragment's activity.
 */
package com.telredex.app.pts.cover;

import android.os.AsyncTask;

import com.telredex.packet.pts.VipHelper;

class DownloadCompleteTask extends AsyncTask<Void, Void, String> {
    final FacebookCoverDetailFragment fragment;

    DownloadCompleteTask(FacebookCoverDetailFragment coverFragment) {
        fragment = coverFragment;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return buildMessage(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        showCompleteDialog(s);
    }

    protected String buildMessage(Void... voids) {
        return null;
    }

    protected void showCompleteDialog(String s) {
        new VipHelper().showDownloadCompleteDialog(fragment.getActivity());
    }
}
