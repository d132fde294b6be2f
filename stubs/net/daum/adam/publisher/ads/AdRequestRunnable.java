package net.daum.adam.publisher.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) ad request worker.
 * Fetches one ad for the view on a worker thread and hands the result to the UI thread.
 */
class AdRequestRunnable implements Runnable {
	final AdView2 view;

	AdRequestRunnable(AdView2 view) {
		this.view = view;
	}

	@Override
	public void run() {
		AdResponse ad = null;
		Bitmap image = null;
		String status = "";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(view.requestUrl()).openConnection();
			status = String.valueOf(conn.getResponseCode());
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ad = new AdResponse(IOUtils.toString(in, "utf-8"));
				in.close();
				if (ad.getImageUrl() != null) {
					InputStream imageIn = new URL(ad.getImageUrl()).openStream();
					image = BitmapFactory.decodeStream(imageIn);
					imageIn.close();
				}
			}
		} catch (Exception e) {
			AdLog.log("AdView", "광고 요청 실패", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		view.uiHandler.post(new AdResultRunnable(view, ad, image, status));
	}
}
