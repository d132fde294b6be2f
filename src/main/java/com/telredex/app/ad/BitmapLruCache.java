/*
 * Memory cache of bitmaps whose capacity is counted in bytes: each entry weighs its row bytes
 * times its height, e.g. a 1024x768 ARGB_8888 bitmap has 4096-byte rows, so 4096 × 768 =
 * 3,145,728.
 */
package com.telredex.app.ad;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {

	BitmapLruCache(final int cacheSize) {
		super(cacheSize);
	}

	@Override
	protected int sizeOf(final Object key, final Object value) {
		return this.bitmapSize((String) key, (Bitmap) value);
	}

	protected int bitmapSize(final String key, final Bitmap b) {
		return b.getRowBytes() * b.getHeight();
	}

}
