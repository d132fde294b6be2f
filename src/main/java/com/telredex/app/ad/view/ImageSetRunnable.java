/*
 * Runs on the UI thread after an image load: sets the loaded bitmap on its page's image view and
 * dismisses that page's progress dialog.
 */
package com.telredex.app.ad.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageSetRunnable implements Runnable {
	final ImageLoadRunnable task;
	private final ImageView imageView;
	private final Bitmap bitmap;
	private final ProgressDialog dialog;

	ImageSetRunnable(ImageLoadRunnable imageLoadRunnable, ImageView iv, Bitmap bt, ProgressDialog progressDialog) {
		task = imageLoadRunnable;
		imageView = iv;
		bitmap = bt;
		dialog = progressDialog;
	}

	@Override
	public void run() {
		imageView.setImageBitmap(bitmap);
		dialog.dismiss();
	}
}
