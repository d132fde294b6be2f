/*
 * Carries a bitmap that is already in memory through an AsyncTask so it is written to disk and
 * returned to the inventory tab while a progress dialog is up. onPreExecute shows the dialog, the
 * background step just hands back the constructor's bitmap, and applyResult on the UI thread
 * dismisses the dialog, saves into the tab's emoticon directory and delivers the file under the
 * key.
 */
package com.telredex.app.pts.emoticon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.telredex.app.pts.R;

import java.io.File;

class BitmapSaveTask extends AsyncTask {

    final TabContentEmoticonInventory tabContent;

    private final Bitmap bitmap;
    private final String key;
    private ProgressDialog progressDialog;


    BitmapSaveTask(TabContentEmoticonInventory tabContent, Bitmap bitmap, String key) {
        super();

        this.tabContent = tabContent;

        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return getBitmap((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        applyResult((Bitmap) result);
    }

    // Actual work method
    protected Bitmap getBitmap(final Void... params) {
        // No decoding or loading happens here; a null bitmap passed to the constructor is what
        // leads to the cancelled branch in applyResult.
        return this.bitmap;
    }

    protected void applyResult(final Bitmap bitmap) {
        super.onPostExecute(bitmap);

        if ( progressDialog != null && progressDialog.isShowing() ) progressDialog.dismiss();

        if (bitmap != null) {
            File file = tabContent.themeManager.saveBitmap(bitmap, tabContent.getEmoticonDir());

            tabContent.deliverFile(key, file);
        } else {
            tabContent.getFragment().getActivity().setResult(Activity.RESULT_CANCELED);
        }
    }

    @Override
    protected void onPreExecute() {


        progressDialog = ProgressDialog.show(tabContent.getFragment().getActivity(), tabContent.getContext().getString(R.string.notice2), tabContent.getContext().getString(R.string.loading), false, false);

        super.onPreExecute();
    }
}
