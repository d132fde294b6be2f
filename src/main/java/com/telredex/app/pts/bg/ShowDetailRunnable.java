/*
 * UI-thread step posted by LoadDetailRunnable that fills the detail screen from the fragment's
 * loaded themeItem and makerProfile and the downloaded bitmap. It swaps the progress view for the
 * content, shows the image, sets the VIP tag and the info line. It then shows either the maker
 * info or, when no profile was loaded, the item's source text. A null bitmap instead shows an
 * error toast and calls the fragment's shouldHandleBack.
 */
package com.telredex.app.pts.bg;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.R;

class ShowDetailRunnable implements Runnable {
    private final Bitmap bitmap;
    final LoadDetailRunnable loadDetail;

    ShowDetailRunnable(LoadDetailRunnable loadDetail0, Bitmap bitmap0) {
        this.loadDetail = loadDetail0;
        this.bitmap = bitmap0;
    }

    public void run() {
        try {
            if (this.bitmap == null) {
                Toast.makeText(this.loadDetail.fragment.getActivity(), R.string.err_occur_while_loading, Toast.LENGTH_SHORT).show();
                this.loadDetail.fragment.shouldHandleBack();
                return;
            }
            // The progress view is hidden only on success; on the error path it stays visible.
            this.loadDetail.fragment.rootView.findViewById(R.id.prog).setVisibility(View.GONE);
            this.loadDetail.fragment.rootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            this.loadDetail.fragment.wallpaperView.setImageBitmap(this.bitmap);
            this.loadDetail.fragment.setVipTagVisible(this.loadDetail.fragment.themeItem.vipTheme);
            // The format string receives three values in order: the bitmap size as WIDTHxHEIGHT
            // (for example "1080x1920"), the item's file size and its download count.
            String text = this.loadDetail.fragment.getResources().getString(R.string.bg_image_info);
            ((TextView) this.loadDetail.fragment.rootView.findViewById(R.id.image_info)).setText(String.format(text
                    , new Object[]{new StringBuilder(String.valueOf(this.bitmap.getWidth())).append("x").append(this.bitmap.getHeight()).toString()
                            , String.valueOf(this.loadDetail.fragment.themeItem.fileSize)
                            , String.valueOf(this.loadDetail.fragment.themeItem.downloadCount)}));
            // Source info is shown only when no maker profile is available; otherwise
            // updateMakerInfo fills the maker area.
            if (this.loadDetail.fragment.makerProfile == null) {
                TextView whence = (TextView) this.loadDetail.fragment.rootView.findViewById(R.id.image_info_whence);
                // A null source leaves the view's visibility unchanged.
                if (this.loadDetail.fragment.themeItem.whence != null) {
                    // A source starting with "http" is shown as an anchor, and LinkMovementMethod
                    // makes the link respond to taps.
                    if (this.loadDetail.fragment.themeItem.whence.startsWith("http")) {
                        whence.setMovementMethod(LinkMovementMethod.getInstance());
                        whence.setText(Html.fromHtml(new StringBuilder(String.valueOf(this.loadDetail.fragment.getString(R.string.where_from_is)))
                                .append("<a href=\"").append(this.loadDetail.fragment.themeItem.whence).append("\">")
                                .append(this.loadDetail.fragment.themeItem.whence).append("</a>").toString()));
                    } else {
                        // Any other source is shown as plain text after the label.
                        whence.setText(new StringBuilder(String.valueOf(this.loadDetail.fragment.getString(R.string.where_from_is)))
                                .append(this.loadDetail.fragment.themeItem.whence).toString());
                    }
                    whence.setVisibility(View.VISIBLE);
                }
            } else {
                this.loadDetail.fragment.updateMakerInfo();
            }
        } catch (Exception ex) {
            // Any error is printed, and the rest of the update is skipped.
            ex.printStackTrace();
        }
    }
}
