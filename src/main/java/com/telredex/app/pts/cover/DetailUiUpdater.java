/*
 * Applies the outcome of ThemeDetailLoader to the cover detail screen; the loader posts this with
 * runOnUiThread. A null bitmap means loading failed: an error toast is shown and the screen goes
 * back. Otherwise the spinner is swapped for the content, and the image, VIP tag and info line are
 * filled in. Then either the theme's source line or the maker panel is shown.
 */
package com.telredex.app.pts.cover;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.R;

class DetailUiUpdater implements Runnable {
    final ThemeDetailLoader loader;
    private final Bitmap bitmap;
    
    DetailUiUpdater(ThemeDetailLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        // Any exception is only printed, so a failure partway through can leave the screen partly
        // updated. One example is getActivity returning null once the fragment is detached.
        try {
            if (bitmap == null) {
                Toast.makeText(loader.fragment.getActivity(), 
                        R.string.err_occur_while_loading, Toast.LENGTH_SHORT).show();
                loader.fragment.getActivity().onBackPressed();
            } else {
                loader.fragment.rootView.findViewById(R.id.prog).setVisibility(View.GONE);
                loader.fragment.rootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
                loader.fragment.coverImage.setImageBitmap(bitmap);
                loader.fragment.showVipTag(loader.fragment.themeItem.vipTheme);
                String imageInfo = loader.fragment.getResources()
                        .getString(R.string.bg_image_info);
                TextView imageInfoTextView = (TextView) loader.fragment.rootView
                        .findViewById(R.id.image_info);
                // The info format receives three values in order: the size as width x height (for
                // example 851x315), then the value from getBitmapByteCount, then the download
                // count as text.
                imageInfoTextView.setText(String.format(imageInfo,
                        new StringBuilder(bitmap.getWidth()+"").append("x").append(bitmap.getHeight()).toString(),
                        loader.fragment.getBitmapByteCount(bitmap),
                        loader.fragment.themeItem.downloadCount+""));
                // The source line is used only when no maker profile was loaded; when a profile
                // exists, showMakerInfo fills the maker panel instead.
                if(loader.fragment.makerProfile == null) {
                    TextView whenceView = (TextView) loader.fragment.rootView.findViewById(R.id.image_info_whence);                
                    if(loader.fragment.themeItem.whence != null) {
                        // A value starting with http becomes an anchor, and LinkMovementMethod
                        // makes it respond to taps. A null whence leaves the view's visibility as
                        // inflated.
                        if(loader.fragment.themeItem.whence.startsWith("http")) {
                            whenceView.setMovementMethod(LinkMovementMethod.getInstance());
                            whenceView.setText(Html.fromHtml(
                                    loader.fragment.getString(R.string.where_from_is)+"<a href=\""
                                    +loader.fragment.themeItem.whence+"\">"+loader.fragment.themeItem.whence+"</a>"));
                        } else {
                            whenceView.setText(loader.fragment.getString(R.string.where_from_is)+loader.fragment.themeItem.whence);
                        }
                        whenceView.setVisibility(View.VISIBLE);
                    }
                } else {
                    loader.fragment.showMakerInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
