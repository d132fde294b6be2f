/*
 * Loads one pager image off the UI thread from the adapter's url at the given index, then posts
 * the bitmap, image view and dialog to the UI thread, where ImageSetRunnable shows the image and
 * closes the dialog. The view's context must be an Activity.
 */
package com.telredex.app.ad.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telredex.app.ad.ImageLoader;

class ImageLoadRunnable implements Runnable {
	final AdImagePagerAdapter owner;
	private final int index;
	private final ImageView imageView;
	private final ProgressDialog dialog;

	ImageLoadRunnable(AdImagePagerAdapter adImagePagerAdapter, int i, ImageView iv, ProgressDialog progressDialog) {
		owner = adImagePagerAdapter;
		index = i;
		imageView = iv;
		dialog = progressDialog;
	}

	@Override
	public void run() {
		Bitmap bt = ImageLoader.loadBitmap(owner.urls.get(index));
		((Activity)owner.owner.getContext()).runOnUiThread(new ImageSetRunnable(this, imageView, bt, dialog));
	}
}
