/*
 * Fetches a favorite theme item's first image, saves it to the favorites tab's emoticon directory
 * and passes the file to deliverFile with the key given at construction. The progress dialog
 * opened in onPreExecute can't be cancelled by the user; loadBitmap encodes the URL and downloads
 * off the UI thread, and applyResult back on the UI thread closes the dialog, then saves and
 * delivers, or sets the activity result to cancelled when no bitmap came back.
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

class FavoriteImageTask extends AsyncTask {

    final TabContentEmoticonFavorite tabContent;

    private final ThemeItem item;
    private final String key;
    private ProgressDialog progressDialog;


    FavoriteImageTask(TabContentEmoticonFavorite tabContent,ThemeItem item, String key) {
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
            // Only the file name is percent-encoded, leaving the directory part and its slashes as
            // is; URLEncoder writes a space as '+', so it becomes %20: 'x/y z.png' gives
            // 'x/y%20z.png'.
            url = FilenameUtils.getFullPath(item.image1Url)
                    + URLEncoder.encode(FilenameUtils.getName(item.image1Url), "utf-8")
                    .replace("+", "%20");
        } catch (Exception ex) {
            // Returning null sends applyResult to the cancelled branch.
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
