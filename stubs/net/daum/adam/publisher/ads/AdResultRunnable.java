package net.daum.adam.publisher.ads;

import android.graphics.Bitmap;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) ad result runnable.
 * Shows the fetched ad (UI thread).
 */
class AdResultRunnable implements Runnable {
	final AdView2 view;
	final AdResponse ad;
	final Bitmap image;
	final String status;

	AdResultRunnable(AdView2 view, AdResponse ad, Bitmap image, String status) {
		this.view = view;
		this.ad = ad;
		this.image = image;
		this.status = status;
	}

	@Override
	public void run() {
		view.onAdResponse(ad, image, status);
	}
}
