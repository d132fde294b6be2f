/*
 * Click handler for one wallpaper mode button. It dims the first count children of the fragment's
 * wallLayout, highlights the clicked button, passes its mode to the crop view, and sets the
 * scrollable checkbox to match that mode.
 */
package com.telredex.app.pts.bg;

import android.view.View;
import android.widget.ImageView;

class WallpaperModeClickListener implements View.OnClickListener {
	final BGImageDetailFragment fragment;
	private final int count;
	private final int mode;

	WallpaperModeClickListener(BGImageDetailFragment fragment, int count, int mode) {
		this.fragment = fragment;
		this.count = count;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		// Assumes the first count children are ImageViews; setAlpha(int) takes 0..255, so 100 dims
		// a button and 255 makes it opaque.
		for (int i = 0; i < count; i++) {
			((ImageView) fragment.wallLayout.getChildAt(i)).setAlpha(100);
		}
		ImageView img = (ImageView) v;
		img.setAlpha(255);
		// Without a crop view, only the buttons and the checkbox change.
		if (fragment.wallpaperView != null) {
			fragment.wallpaperView.setWallpaperMode(mode);
		}
		// Modes 0 and 2 lock scrolling on and mode 1 locks it off; only free crop (3) lets the
		// user toggle it, starting checked.
		switch (mode) {
		case 0:
		case 2:
			fragment.scrollableCheckBox.setEnabled(false);
			fragment.scrollableCheckBox.setChecked(true);
			break;
		case 1:
			fragment.scrollableCheckBox.setEnabled(false);
			fragment.scrollableCheckBox.setChecked(false);
			break;
		case 3:
			fragment.scrollableCheckBox.setEnabled(true);
			fragment.scrollableCheckBox.setChecked(true);
			break;
		}
	}
}
