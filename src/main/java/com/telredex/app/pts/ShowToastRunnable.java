/*
 * Shows a short toast with the given message, centred on screen, using the banner activity as
 * context. It must run on a thread that has a Looper.
 */
package com.telredex.app.pts;

import android.view.Gravity;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {
	final IntroBanner.MyJavaScriptInterface jsInterface;
	private final String message;

	ShowToastRunnable(IntroBanner.MyJavaScriptInterface jsInterface, String message) {
		this.jsInterface = jsInterface;
		this.message = message;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(jsInterface.banner, message,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
