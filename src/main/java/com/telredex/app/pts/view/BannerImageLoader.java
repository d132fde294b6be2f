/*
 * Downloads one banner image on a worker thread and hands the bitmap to BannerImageUpdater through
 * banner.post, since the ImageView may only be changed on the UI thread. BannerPagerAdapter
 * creates one per page instantiation.
 */
package com.telredex.app.pts.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telredex.app.pts.media.ImageLoader;

// Load image
class BannerImageLoader implements Runnable {
	final BannerPagerAdapter adapter;
	private final int position;
		private final ImageView imageView;

		BannerImageLoader(BannerPagerAdapter adapter, int position, ImageView imageView) {
			this.adapter = adapter;
			this.position = position;
			this.imageView = imageView;
		}
		
		@Override
		public void run() {
			// position indexes imageUrls, which the adapter fills in the same order as its pages.
			Bitmap bitmap = ImageLoader.getInstance(adapter.banner.getContext()).downloadBitmap((String) adapter.imageUrls.get(position));
			
			// Put the bitmap into the image view on the UI thread
			adapter.banner.post(new BannerImageUpdater(this, imageView, bitmap));
		}
	}
