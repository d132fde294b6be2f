/*
 * Loads remote images into ImageViews through three tiers: an in-memory LRU of bitmaps, files on
 * disk named by the URL's hash, and the network. display serves a memory hit at once; a miss shows
 * the placeholder and queues an ImageRequest, which the ImageQueueWorker thread polls and hands to
 * a new BitmapLoadThread that calls loadBitmap and posts the result to the UI thread. The cache
 * and directories are static and set up by initDirectories, while one shared instance holds the
 * context, placeholder, screen metrics and queue.
 */
package com.telredex.app.ad;

import org.apache.commons.io.IOUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImageLoader {

	/**
	 * Created by initDirectories; display reads it and BitmapLoadThread fills it.
	 */
	static LruCache memoryCache;
	public static File cacheDir;
	public static File wallpaperDir;
	public static File kakaoProfileDir;
	private static ImageLoader instance;
	public Context context;

	/**
	 * enqueueLoad and the worker lock on the queue object itself while adding, waiting or polling.
	 */
	ImageRequestQueue requestQueue = new ImageRequestQueue(this);
	/**
	 * Replaced by enqueueLoad once it has stopped, since a Thread can be started only once.
	 */
	private ImageQueueWorker loader = new ImageQueueWorker(this);
	private ArrayList pending = new ArrayList();

	public static boolean initialized = false;

	BitmapDrawable placeholder;

	DisplayMetrics displayMetrics;

	/**
	 * Uses directories under external storage when it is mounted; otherwise only cacheDir is set,
	 * to the app's internal cache, and the other two stay unset unless an earlier call set them.
	 * Then creates missing directories and sizes the memory cache.
	 */
	public static void initDirectories(final Context context) {
		// create cache dir in sdcard
		final String sdState = android.os.Environment.getExternalStorageState();
		File sdDir = null;
		if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			sdDir = android.os.Environment.getExternalStorageDirectory();
			ImageLoader.cacheDir = new File(sdDir, "data/" + context.getPackageName() + "/cache");
			ImageLoader.wallpaperDir = new File(sdDir, "data/" + context.getPackageName() + "/wallpapers");
			ImageLoader.kakaoProfileDir = new File(sdDir, "data/" + context.getPackageName() + "/kakao_profile");
		}
		else {
			ImageLoader.cacheDir = context.getCacheDir();
			Toast.makeText(context, "SDCARD NOT FOUND!", Toast.LENGTH_SHORT).show();
		}

		if (!ImageLoader.cacheDir.exists()) {
			ImageLoader.cacheDir.mkdirs();
		}
		if (ImageLoader.wallpaperDir != null && !ImageLoader.wallpaperDir.exists()) {
			ImageLoader.wallpaperDir.mkdirs();
		}

		if (ImageLoader.kakaoProfileDir != null && !ImageLoader.kakaoProfileDir.exists()) {
			ImageLoader.kakaoProfileDir.mkdirs();
		}

		// create memory cache
		// Calculate cache size : 1/8 of app heap memory
		final int cacheSize = 1024 * 1024 * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 8;
		// getMemoryClass is in megabytes, so a 64 MB heap gives 1024 × 1024 × 64 / 8 = 8,388,608
		// bytes, the unit BitmapLruCache counts in.
		ImageLoader.memoryCache = new BitmapLruCache(cacheSize);

		ImageLoader.initialized = true;
	}

	/**
	 * Returns the one shared instance, creating it on first use; every call rebinds the context
	 * and placeholder to the caller and drops requests still queued for the previous screen.
	 */
	public static ImageLoader getInstance(final Context context, final int resId) {
		if (ImageLoader.instance == null) {
			ImageLoader.instance = new ImageLoader(context, resId);
		}
		ImageLoader.instance.context = context;
		ImageLoader.instance.setPlaceholder(context, resId);
		ImageLoader.instance.requestQueue.queue.clear();
		return ImageLoader.instance;
	}

	private ImageLoader(final Context context, final int resId) {

		if (!ImageLoader.initialized)
			ImageLoader.initDirectories(context);

		this.context = context;

		this.displayMetrics = context.getResources().getDisplayMetrics();

		this.loader.setPriority(6);

		// displayMetrics must already be set here, because setPlaceholder reads densityDpi.
		this.setPlaceholder(context, resId);

	}

	/**
	 * A resId of 0 means no placeholder; any other resource must be a bitmap drawable, as it is
	 * cast to BitmapDrawable.
	 */
	public void setPlaceholder(final Context context, final int resId) {
		if (resId == 0)
			this.placeholder = null;
		else {
			this.placeholder = (BitmapDrawable) context.getResources().getDrawable(resId);

			// Twice the screen density is the target, the same factor display and
			// BitmapDisplayTask use, so placeholders and loaded images scale alike.
			this.placeholder.setTargetDensity(this.displayMetrics.densityDpi * 2);
		}
	}

	/**
	 * A memory hit that is not recycled is shown synchronously; otherwise the load is queued and
	 * the placeholder goes in as the foreground image meanwhile, even when the final image is
	 * meant for the background.
	 */
	public void display(final String url, final Activity activity, final ImageView img, final boolean isBack) {
		final Bitmap cached = (Bitmap) ImageLoader.memoryCache.get(url);
		if (cached != null && !cached.isRecycled()) {
			final BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), cached);
			drawable.setTargetDensity(this.displayMetrics.densityDpi * 2);
			if (isBack) {
				img.setBackgroundDrawable(drawable);
				img.setImageDrawable(null);
			}
			else {
				img.setBackgroundDrawable(null);
				img.setImageDrawable(drawable);
			}
		}
		else {
			this.enqueueLoad(url, activity, img, isBack);
			img.setImageDrawable(this.placeholder);
		}
	}

	private void enqueueLoad(final String url, final Activity activity, final ImageView img, final boolean isBack) {
		synchronized (this.requestQueue.queue) {
			// Drops earlier pending requests for the same view, so a view reused for a new URL
			// loads only the latest one.
			this.requestQueue.cancelFor(img);
			final ImageRequest request = new ImageRequest(this, url, img, isBack);

			this.requestQueue.queue.add(request);
			this.requestQueue.queue.notifyAll();
		}

		// A NEW worker is started; an interrupted or terminated one is replaced by a fresh thread;
		// a live one picks the request up after notifyAll.
		if (this.loader.getState() == Thread.State.NEW) {
			this.loader.setRunning(true);
			this.loader.start();
		}
		else
			if (this.loader.isInterrupted() || this.loader.getState() == Thread.State.TERMINATED) {
				this.loader.setRunning(false);
				this.loader = new ImageQueueWorker(this);
				this.loader.setRunning(true);
				this.loader.start();
			}

	}

	/**
	 * Decodes in two passes: bounds only, to learn the size, then a real decode at
	 * calculateSampleSize's factor. Returns null for a null or missing file or any decode error.
	 */
	public static Bitmap decodeFile(final File file) {
		if (file != null && file.exists()) {
			try {
				// decode image size
				final BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), o);

				// decode with inSampleSize
				final BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = calculateSampleSize(o, 1024, 1024 * 2048);
				o2.inJustDecodeBounds = false;
				final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), o2);
				return bitmap;
			} catch (final Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Tries the disk file named by the URL's hashCode first; only when that decodes to null is the
	 * URL fetched, written over the file and decoded like decodeFile. Returns null when fetching
	 * or writing fails.
	 */
	public static Bitmap loadBitmap(final String url) {
		// if cache exists, read from cache
		HttpURLConnection conn = null;
		InputStream is = null;
		final String key = String.valueOf(url.hashCode());
		final File f = new File(ImageLoader.cacheDir, key);
		Bitmap bitmap = ImageLoader.decodeFile(f);
		if (bitmap == null) {
			// read from url
			try {
				final URL imageUrl = new URL(url);
				conn = (HttpURLConnection) imageUrl.openConnection();
				is = conn.getInputStream();
				// On failure this deletes the partial file and throws, which the outer catch turns
				// into a null result.
				ImageLoader.writeStreamToFile(is, f);
				bitmap = null;
				try {
					// decode image size
					final BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(f.getAbsolutePath(), o);

					// decode with inSampleSize
					final BitmapFactory.Options o2 = new BitmapFactory.Options();
					o2.inSampleSize = calculateSampleSize(o, 1024, 1024 * 2048);
					o2.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), o2);
				} catch (final Exception e) {
					bitmap = null;
				}

			} catch (final Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					is.close();
				} catch (final Exception e) {}
				try {
					conn.disconnect();
				} catch (final Exception e) {}
			}
		}
		return bitmap;
	}

	/**
	 * Copies the whole stream into the file, replacing its contents; on any error the file is
	 * deleted so no partial image stays cached, and a RuntimeException is thrown.
	 */
	public static void writeStreamToFile(final InputStream is, final File file) {
		FileOutputStream fos = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			IOUtils.copy(is, fos);
		} catch (final Exception ex) {
			ex.printStackTrace();
			file.delete();
			throw new RuntimeException(ex);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (final Exception e) {}
			}
		}
	}

	/**
	 * Like loadBitmap's network step but returns the file undecoded; an existing file is returned
	 * with no request, and null means the download failed.
	 */
	public static File downloadToCache(final String url) {
		HttpURLConnection conn = null;
		InputStream is = null;
		final String key = String.valueOf(url.hashCode());
		final File f = new File(ImageLoader.cacheDir, key);
		if (!f.exists()) {
			// read from url
			try {
				final URL imageUrl = new URL(url);
				conn = (HttpURLConnection) imageUrl.openConnection();
				is = conn.getInputStream();
				ImageLoader.writeStreamToFile(is, f);
			} catch (final Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					is.close();
				} catch (final Exception e) {}
				try {
					conn.disconnect();
				} catch (final Exception e) {}
			}
		}
		return f;
	}

	/**
	 * Rounds computeSampleSize's result up to a power of two when it is at most 8 and to a
	 * multiple of 8 above that: 3 becomes 4, 5 becomes 8, 9 becomes 16.
	 */
	public static int calculateSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
		final int initialSize = ImageLoader.computeSampleSize(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		}
		else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * lowerBound is the smallest factor fitting the pixel count within maxNumOfPixels, upperBound
	 * the largest keeping both sides at least minSideLength; -1 disables a limit. For 4000x3000
	 * with 1024 and 2097152, lowerBound is ceil(sqrt(12,000,000 / 2,097,152)) = 3 and upperBound
	 * min(3, 2) = 2, so 3 is returned; 500x500 gives 1 and 0, returning 1.
	 */
	public static int computeSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
		final double w = options.outWidth;
		final double h = options.outHeight;
		final int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		final int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// With overlapping bounds and both limits set, the larger upperBound wins; 2048x2048 gives
		// 2 from both.
		if (maxNumOfPixels == -1 && minSideLength == -1) {
			return 1;
		}
		else
			if (minSideLength == -1) {
				return lowerBound;
			}
			else {
				return upperBound;
			}
	}

}
