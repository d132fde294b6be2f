/*
 * Keeps bitmaps by string key in one process-wide instance, created lazily by the synchronized
 * getInstance. Entries are never removed here, so every stored bitmap stays referenced. getBitmap
 * returns null for an unknown key.
 */
package com.telredex.app.pts.media;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class ImageCache {
	
	private static ImageCache instance = null;
	
	public static synchronized ImageCache getInstance() {
		
		if (instance == null)
			instance = new ImageCache();
		
		return instance;
	}
	
	private Map cache;
	
	{
		cache = new HashMap();
	}
	
	public void putBitmap(String key, Bitmap bitmap) {
		
		cache.put(key, bitmap);
	}
	
	public Bitmap getBitmap(String key) {
		
		return (Bitmap) cache.get(key);
	}
}
