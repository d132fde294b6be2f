/*
 * Fetches one request's bitmap through ImageLoader on its own thread, caches it in memory, then
 * posts it to the UI thread.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.graphics.Bitmap;

public class RequestWorker extends Thread {
    final RequestDispatcher dispatcher;

    ImageRequest request;

    public RequestWorker(RequestDispatcher dispatcher, ImageRequest request) {
        super();
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        final Bitmap bitmap = dispatcher.loader.downloadBitmap(request.url);
        final Object object = request.view.getTag();

        try {
            // A failed download returns null, which makes put throw, and that is swallowed here.
            dispatcher.loader.memoryCache.put(request.url, bitmap); // Add to the memory cache
        } catch (Exception e) {

        }

        // loadImage retags the view on every call, so a mismatch means the view now wants another
        // image, and this result is dropped.
        if (object != null && ((String) object).equals(request.url)) {
            final Activity activity = (Activity) request.view.getContext();

            activity.runOnUiThread(new BitmapSetRunnable(this, bitmap, activity));
        }
    }
}
