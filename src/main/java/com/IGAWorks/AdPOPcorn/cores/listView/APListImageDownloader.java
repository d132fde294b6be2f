/*
 * Shows remote images in ImageView rows, either from a static URL-keyed bitmap cache or by
 * starting an APListImageDownloaderTask for that view. Before starting a task,
 * cancelPotentialDownload checks whether the view's current drawable is a DownloadedDrawable tied
 * to an earlier task, so a recycled view cancels work for a different URL and does not restart
 * work for the same one. setContext must run first, because it builds the placeholder bitmap that
 * download shows while loading.
 */
package com.IGAWorks.AdPOPcorn.cores.listView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class APListImageDownloader {	
	public static final int IMGAE_CACHE_LIMIT_SIZE = 50;
	public static HashMap mImageCache = new HashMap();
	private static Bitmap loadingImage = null;

	public static Context context = null;
	
	public static void setContext(Context con){
		context = con;
		// Throws if con is null; the placeholder PNG is read from the class path through the
		// context's class loader and given rounded corners once, here.
		loadingImage = APListImageDownloaderTask.getRoundedCornerBitmap(BitmapFactory.decodeStream(context.getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_loading.png")));
	}
	
	public static void download(String url, ImageView imageView) {
		// On a hit the cached bitmap is rounded again on every call; on a miss a task is started
		// only if no live task for this same URL already owns the view.
		Bitmap cachedImage = (Bitmap) mImageCache.get(url);
		
		if (cachedImage != null) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(APListImageDownloaderTask.getRoundedCornerBitmap(cachedImage));
		} else if (cancelPotentialDownload(url, imageView)) {
			// With a limit of 50, the map is emptied all at once when it holds 51 or more entries,
			// rather than evicting single entries.
			if(mImageCache.size() > IMGAE_CACHE_LIMIT_SIZE)
				mImageCache.clear();
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			APListImageDownloaderTask task = new APListImageDownloaderTask(url, imageView);
			DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
			
			imageView.setImageBitmap(loadingImage);
			task.setDonwloadedDrawable(downloadedDrawable);
			task.execute(url);
		}
	}

	/**
	 * Returns false only when the view's task has this same URL; a task for another or null URL is
	 * cancelled with interruption; with no task found, returns true.
	 */
	private static boolean cancelPotentialDownload(String url, ImageView imageView) {
		APListImageDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

		if (bitmapDownloaderTask != null) {
			String bitmapUrl = bitmapDownloaderTask.url;
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				bitmapDownloaderTask.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}

	private static APListImageDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}

	static class DownloadedDrawable extends ColorDrawable {
		/**
		 * Weak, so the drawable does not keep the task alive; once collected, get returns null and
		 * the view counts as having no task.
		 */
		private final WeakReference bitmapDownloaderTaskReference;

		public DownloadedDrawable(APListImageDownloaderTask bitmapDownloaderTask) {
			super(Color.TRANSPARENT);
			bitmapDownloaderTaskReference = new WeakReference(bitmapDownloaderTask);
		}

		public APListImageDownloaderTask getBitmapDownloaderTask() {
			return (APListImageDownloaderTask) bitmapDownloaderTaskReference.get();
		}
	}

}
