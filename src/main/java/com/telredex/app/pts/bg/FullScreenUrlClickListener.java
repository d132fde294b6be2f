/*
 * Click handler that opens BGImageFullScreen for the item's remote image and passes its URL as the
 * url_image extra.
 */
package com.telredex.app.pts.bg;

import android.content.Intent;
import android.view.View;

import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;

class FullScreenUrlClickListener implements View.OnClickListener {
    final BGImageDetailFragment bGImageDetailFragment;

    FullScreenUrlClickListener(BGImageDetailFragment bGImageDetailFragment) {
        this.bGImageDetailFragment = bGImageDetailFragment;
    }

    public void onClick(View v) {
        // Any failure, including a missing item, is ignored and nothing opens.
        try {
            Intent myIntent = new Intent(this.bGImageDetailFragment.activity, BGImageFullScreen.class);
            // Only the file name is URL-encoded, with plus signs turned into %20. For example,
            // ".../img/my pic.jpg" becomes ".../img/my%20pic.jpg" and the directory part stays as
            // it is.
            myIntent.putExtra("url_image", FilenameUtils.getFullPath(this.bGImageDetailFragment.themeItem.image1Url) + URLEncoder.encode(FilenameUtils.getName(this.bGImageDetailFragment.themeItem.image1Url), "utf-8").replace("+", "%20"));
            this.bGImageDetailFragment.startActivity(myIntent);
        } catch (Exception e) {
        }
    }
}
