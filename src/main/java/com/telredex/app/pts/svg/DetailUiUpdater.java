/*
 * Fills in the detail screen once the item has loaded. It swaps the progress view for the content,
 * updates the pay area and writes the image info line, then shows either the maker profile or the
 * item's source. It reads the themeItem, makerProfile and gifView state that ThemeLoadRunnable
 * stored on the fragment, and ThemeLoadRunnable posts it with runOnUiThread.
 */
package com.telredex.app.pts.svg;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.telredex.app.pts.R;

class DetailUiUpdater implements Runnable {
    final ThemeLoadRunnable loader;

    DetailUiUpdater(ThemeLoadRunnable themeLoadRunnable) {
        loader = themeLoadRunnable;
    }

    @Override
    public void run() {
        // Any exception is printed and swallowed, so the screen can be left partly filled in.
        try {
            loader.fragment.rootView.findViewById(R.id.prog).setVisibility(
                    View.GONE);
            loader.fragment.rootView.findViewById(R.id.content).setVisibility(
                    View.VISIBLE);

            loader.fragment
                    .updateHighPayActArea(loader.fragment.themeItem.vipTheme);
            final String format = loader.fragment.getResources().getString(
                    R.string.bg_image_info);
            final TextView infoTv = (TextView) loader.fragment.rootView
                    .findViewById(R.id.image_info);
            // The format receives three values in order: the image size as width x height (such as
            // 320x240), the frame count and the download count.
            infoTv.setText(String.format(
                    format,
                    loader.fragment.gifView.getImageWidth() + "x"
                            + loader.fragment.gifView.getImageHeight(),
                    String.valueOf(loader.fragment.gifView.frameCount),
                    String.valueOf(loader.fragment.themeItem.downloadCount)));

            // Without a maker profile, the source line is shown only when whence is non-null. A
            // value starting with http becomes a clickable anchor through Html and
            // LinkMovementMethod, and any other value is appended as plain text.
            if (loader.fragment.makerProfile == null) {
                final TextView whenceTv = (TextView) loader.fragment.rootView
                        .findViewById(R.id.image_info_whence);
                if (loader.fragment.themeItem.whence != null) {
                    if (loader.fragment.themeItem.whence
                            .startsWith("http")) {
                        whenceTv.setMovementMethod(LinkMovementMethod
                                .getInstance());
                        whenceTv.setText(Html.fromHtml(loader.fragment
                                .getString(R.string.where_from_is)
                                + "<a href=\""
                                + loader.fragment.themeItem.whence
                                + "\">"
                                + loader.fragment.themeItem.whence
                                + "</a>"));
                    } else
                        whenceTv.setText(loader.fragment
                                .getString(R.string.where_from_is)
                                + loader.fragment.themeItem.whence);

                    whenceTv.setVisibility(View.VISIBLE);
                }
            } else {
                loader.fragment.bindMakerProfile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
