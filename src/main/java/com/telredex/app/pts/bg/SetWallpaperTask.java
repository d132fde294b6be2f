/*
 * Turns the area the user selected in the wallpaper view into the system wallpaper, with the heavy
 * work off the UI thread. onPreExecute shows a progress dialog. The background step crops the
 * displayed bitmap, scales it to a size chosen from the view's wallpaper mode and the screen,
 * combines it with a frame sized to the wallpaper manager's desired minimum, backs it up and sets
 * it. onPostExecute closes the dialog and reports the outcome. Any action id other than the
 * set-wallpaper button skips the work and returns 0.
 */
package com.telredex.app.pts.bg;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.R;
import com.telredex.app.pts.storage.WallpaperBackupStore;

/**
 * Crops, scales and frames the shown image, then sets it as wallpaper. The result is 0 when done
 * or skipped, 1 when the width is too large, and -1 when the crop or the set fails.
 */
class SetWallpaperTask extends AsyncTask<Void, Void, Integer> {
    private final int actionId;
    /**
     * Created in onPreExecute and closed in showResult. Showing it can fail, which is why
     * showResult checks that it is showing.
     */
    private ProgressDialog progressDialog;
    final BGImageDetailFragment fragment;

    SetWallpaperTask(BGImageDetailFragment fragment, int actionId) {
        this.fragment = fragment;
        this.actionId = actionId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(fragment.activity);
        progressDialog.setMessage(fragment.getResources().getString(R.string.saving));
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Runs on a worker thread, so UI feedback from setWallpaper is posted through
        // runOnUiThread.
        return setWallpaper(params);
    }

    protected Integer setWallpaper(Void... params) {
        if (this.actionId == R.id.btn_set_wallpaper) {
            Rect area;
            try {
                // If the crop rectangle cannot be read, an error toast is posted and -1 is
                // returned.
                area = this.fragment.wallpaperView.getIntrinsicCropRect();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    this.fragment.getActivity().runOnUiThread(new ShowUnknownErrorRunnable(this));
                } catch (Exception e2) {
                }
                return Integer.valueOf(-1);
            }
            // Cuts the selected rectangle out of the source bitmap in that bitmap's own pixel
            // coordinates.
            Bitmap wallpaper = Bitmap.createBitmap(((BitmapDrawable) this.fragment.wallpaperView.getDrawable()).getBitmap(), area.left, area.top, area.width(), area.height());
            try {
                DisplayMetrics metrics = this.fragment.getResources().getDisplayMetrics();
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.fragment.activity);
                // Mode 0 keeps this default of twice the screen width by the screen height, for
                // example 2160x1920 on a 1080x1920 screen. Modes outside 0 to 3 also keep it.
                int width = metrics.widthPixels * 2;
                int height = metrics.heightPixels;
                switch (this.fragment.wallpaperView.getWallpaperMode()) {
                    case 0:
                        break;
                    case 1:
                        width = metrics.widthPixels;
                        height = metrics.heightPixels;
                        break;
                    case 2:
                    case 3:
                        // Scrollable: fit the crop to the screen height; otherwise fit it to the screen width
                        if (this.fragment.scrollableCheckBox.isChecked()) {
                            // Example: a 1080x1920 screen and a 3000x2000 crop give a scale of
                            // 1.0417 and a width of 2880. The task gives up with 1 only when the
                            // width passes seven screen widths, which is 7560 here.
                            float scale = ((float) area.height()) / ((float) metrics.heightPixels);
                            width = (int) (((float) area.width()) / scale);
                            height = metrics.heightPixels;
                            if (metrics.widthPixels * 7 < width) {
                                return Integer.valueOf(1);
                            }
                            break;
                        }
                        // Example: a 2160x3840 crop on a 1080-wide screen gives a scale of 2 and a
                        // result of 1080x1920.
                        float scale2 = ((float) area.width()) / ((float) metrics.widthPixels);
                        width = metrics.widthPixels;
                        height = (int) (((float) area.height()) / scale2);
                        break;
                }
                // The chosen size is stored before scaling, so these hints are saved even if a
                // later step fails.
                BgProviderPrefs.setPref(this.fragment.activity, "pref_dimension_hint_w", Integer.valueOf(width));
                BgProviderPrefs.setPref(this.fragment.activity, "pref_dimension_hint_h", Integer.valueOf(height));
                // The crop is stretched to exactly width by height, so its aspect ratio depends
                // only on the branch taken above.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(wallpaper, width, height, true);
                // The frame uses the manager's desired minimum size, which can differ from the
                // scaled size.
                Bitmap frame = DontShowTodayListener.createFrame(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight());
                Bitmap wallpaperWithFrame = DontShowTodayListener.composeFrame(frame, resizedBitmap);
                WallpaperBackupStore backupStore = new WallpaperBackupStore(this.fragment.activity);
                if (backupStore != null) {
                    // The backup holds the scaled bitmap without the frame.
                    backupStore.saveWallpaper(resizedBitmap);
                    backupStore.close();
                }
                // The flag and both wallpaper calls run under DimensionHintsUpdater.lock, so code
                // that holds the same lock sees them change together.
                synchronized (DimensionHintsUpdater.lock) {
                    BgProviderPrefs.setPref(this.fragment.activity, "pref_wallpaper_changed_at_here", Boolean.valueOf(true));
                    wallpaperManager.setBitmap(wallpaperWithFrame);
                    wallpaperManager.suggestDesiredDimensions(width, height);
                }
                // A download is counted only after the wallpaper has been set; any earlier failure
                // skips it.
                this.fragment.downloadTheme(this.fragment.themeItem);
            } catch (Exception e3) {
                e3.printStackTrace();
                this.fragment.getActivity().runOnUiThread(new ShowUnknownErrorRunnable(this));
                return Integer.valueOf(-1);
            }
        }
        return Integer.valueOf(0);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    protected void showResult(Integer result) {
        // Runs on the UI thread after the background step.
        super.onPostExecute(result);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.actionId == R.id.btn_set_wallpaper) {
            // enableButtons(false) is called for every set-wallpaper result.
            this.fragment.enableButtons(false);
            if (result.intValue() == 0) {
                // Only success marks that a dimension hint has been set.
                BgProviderPrefs.setPref(this.fragment.activity, "pref_set_dimension_hint", Boolean.valueOf(true));
                Toast.makeText(this.fragment.activity, this.fragment.getResources().getString(R.string.set_wallpaper_successed), Toast.LENGTH_SHORT).show();
                this.fragment.showRateDialog();
            } else {
                // A result of -1 shows nothing here, because its toast was already posted from the
                // background step.
                if (result.intValue() == 1) {
                    showError(this.fragment.getResources().getString(R.string.too_large_width));
                }
            }
        }
    }
    /**
     * Shows a titled error alert with one OK button that only dismisses it. If showing fails, the
     * error is printed and dropped.
     */
    protected void showError(String message) {
        AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(fragment.activity);
        alertDlgBuilder.setTitle(R.string.error);
        alertDlgBuilder.setMessage(message);
        alertDlgBuilder.setNeutralButton(android.R.string.ok, new DismissDialogClickListener(this));
        try {
            alertDlgBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
