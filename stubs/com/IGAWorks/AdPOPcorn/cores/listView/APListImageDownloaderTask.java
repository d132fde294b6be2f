package com.IGAWorks.AdPOPcorn.cores.listView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's campaign-icon download task (started by
 * APListImageDownloader).
 * Downloads one campaign icon, keeps it in APListImageDownloader's cache and shows it rounded.
 */
public class APListImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
	String url;
	private final WeakReference<ImageView> imageViewReference;
	private APListImageDownloader.DownloadedDrawable downloadedDrawable;

	public APListImageDownloaderTask(String url, ImageView imageView) {
		this.url = url;
		this.imageViewReference = new WeakReference<ImageView>(imageView);
	}

	void setDonwloadedDrawable(APListImageDownloader.DownloadedDrawable drawable) {
		downloadedDrawable = drawable;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		try {
			InputStream in = new URL(params[0]).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled() || bitmap == null) {
			return;
		}
		APListImageDownloader.mImageCache.put(url, bitmap);
		ImageView imageView = imageViewReference.get();
		if (imageView != null && downloadedDrawable != null && downloadedDrawable.getBitmapDownloaderTask() == this) {
			imageView.setImageBitmap(getRoundedCornerBitmap(bitmap));
		}
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
