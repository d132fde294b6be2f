/*
 * Keeps bitmaps in an LRU cache whose limit counts bytes rather than entries, so ImageLoader's
 * maxSize works as a memory budget.
 */
package com.telredex.app.pts.media;

import android.graphics.Bitmap;

class BitmapMemoryCache extends android.support.v4.util.LruCache {
    final ImageLoader loader;

    BitmapMemoryCache(ImageLoader loader, int maxSize) {
        super(maxSize);

        this.loader = loader;
    }

    @Override
    protected int sizeOf(final Object key, final Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    protected int bitmapSize(final String key, final Bitmap value) {
        // Row stride times height gives the pixel bytes held; for example, a 100x50 ARGB_8888
        // bitmap has 400-byte rows, so it costs 20000.
        int bitmapSize = value.getRowBytes() * value.getHeight();

        return bitmapSize; // cache size
    }
}
