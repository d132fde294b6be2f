/*
 * Shows one image full screen, taken from a "url_image" extra (preferred) or a "path_image" extra.
 * A URL is downloaded on a worker thread and a path is decoded on the UI thread, and both results
 * end in showResult. A null bitmap closes the activity with an error toast. Otherwise the image is
 * scaled to screen height inside a horizontal scroll view, and an analytics session spans onStart
 * to onStop.
 */
package com.telredex.app.pts.bg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ImageLoader;

import java.io.File;

public class BGImageFullScreen extends Activity {

	private DisplayMetrics metrics;
	private ImageView imageView;
	private HorizontalScrollView scrollView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		metrics = this.getResources().getDisplayMetrics();

		Intent intent = getIntent();
		final String urlImage = intent.getStringExtra("url_image");
		String pathImage = intent.getStringExtra("path_image");

		Bitmap bitmap = null;
		final ImageLoader imageCache = ImageLoader.getInstance(this);

		if (urlImage != null) {
			// downloadBitmap may go to the network, so it runs on a worker thread and the result is
			// shown on the UI thread.
			new Thread(new Runnable() {
				public void run() {
					final Bitmap downloaded = imageCache.downloadBitmap(urlImage);
					runOnUiThread(new Runnable() {
						public void run() {
							showResult(downloaded);
						}
					});
				}
			}).start();
			// Returning here keeps showResult(null) from running early, which would toast and
			// finish before the download ends.
			return;
		} else if (pathImage != null) {
			bitmap = imageCache.decodeFile(new File(pathImage));
		}
		// Reached for a path extra or with neither extra; with neither, bitmap stays null and the
		// activity closes with an error toast.
		showResult(bitmap);
	}

	private void showResult(Bitmap bitmap) {
		if (bitmap == null) {
			Toast.makeText(this, R.string.image_error_del_cache, Toast.LENGTH_LONG).show();
			finish();
		} else {
			showBitmap(bitmap);
			// scrollView is created in showBitmap, so that call must come before setContentView.
			setContentView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	private void showBitmap(Bitmap bitmap) {
		scrollView = new HorizontalScrollView(this);
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);

		// Scales to screen height while keeping the aspect ratio. For example, a 1000×800 bitmap
		// on a 1920-pixel-tall screen gives ratio 2.4 and width 2400, wider than the screen, so it
		// scrolls sideways.
		int height = metrics.heightPixels;
		float ratio = (float) height / bitmap.getHeight();
		int width = (int) (ratio * bitmap.getWidth());

		FrameLayout layout = new FrameLayout(this);
		layout.addView(imageView, new FrameLayout.LayoutParams(width, height));

		scrollView.addView(layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The session opened here is closed in onStop, pairing each start with an end.
		com.analytics.sdk.AnalyticsSession.startSession(this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.analytics.sdk.AnalyticsSession.endSession(this);
	}

}
