/*
 * Click handler that opens BGImageFullScreen for an image stored on the device. It passes the
 * fragment's imagePath as the path_image extra and starts the activity through the fragment.
 */
package com.telredex.app.pts.bg;

import android.content.Intent;
import android.view.View;

class FullScreenPathClickListener implements View.OnClickListener {
    final BGImageDetailFragment bGImageDetailFragment;

    FullScreenPathClickListener(BGImageDetailFragment bGImageDetailFragment) {
        this.bGImageDetailFragment = bGImageDetailFragment;
    }

    public void onClick(View v) {
        Intent myIntent = new Intent(this.bGImageDetailFragment.activity, BGImageFullScreen.class);
        myIntent.putExtra("path_image", this.bGImageDetailFragment.imagePath);
        this.bGImageDetailFragment.startActivity(myIntent);
    }
}
