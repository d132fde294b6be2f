/*
 * Downloads a theme item's first image for the emoticon tab, saves it into the tab's emoticon
 * directory and delivers the saved file under a caller-supplied key. A non-cancellable progress
 * dialog is shown in onPreExecute, loadBitmap builds the URL and downloads on the worker thread,
 * and applyResult on the UI thread dismisses the dialog and either saves and delivers or marks the
 * activity result as cancelled.
 */
package com.telredex.app.pts.emoticon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.telredex.app.pts.R;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;

class EmoticonImageTask extends AsyncTask {

    final TabContentEmoticon tabContent;

    private final ThemeItem item;
    private final String key;
    private ProgressDialog progressDialog;


    EmoticonImageTask(TabContentEmoticon tabContent,ThemeItem item, String key) {
        super();

        this.tabContent = tabContent;

        this.item = item;
        this.key = key;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return loadBitmap((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        applyResult((Bitmap) result);
    }

    // Actual work method
    protected Bitmap loadBitmap(final Void... params) {
        final Bitmap bitmap;
        String url = null;

        // Build the image URL with an encoded file name
        try {
            // Only the last path segment is encoded so the slashes stay intact; URLEncoder turns
            // spaces into '+', which is rewritten to %20 for a path, e.g. 'a/b c.png' becomes
            // 'a/b%20c.png'.
            url = FilenameUtils.getFullPath(item.image1Url)
                    + URLEncoder.encode(FilenameUtils.getName(item.image1Url), "utf-8")
                    .replace("+", "%20");
        } catch (Exception ex) {
            // Any exception while building the URL returns null, which applyResult treats as a
            // failed load.
            return null;
        }

        bitmap = tabContent.themeManager.downloadBitmap(url);


        return bitmap;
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
