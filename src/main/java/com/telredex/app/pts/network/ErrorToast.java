/*
 * A Runnable, posted to the UI thread, that shows a short error toast. A NetworkException gets
 * network_unstable and has its trace printed; anything else gets unknown_error.
 */
package com.telredex.app.pts.network;

import android.app.Activity;
import android.widget.Toast;

import com.telredex.app.pts.R;

class ErrorToast implements Runnable {
	private final Activity activity;
	private final Exception error;

	ErrorToast(final Activity activity, final Exception e) {
		this.activity = activity;
		error = e;
	}

	@Override
	public void run() {
		// The default text also covers a null error, since instanceof is false for null.
		String text = activity.getString(R.string.unknown_error);
		if(error instanceof NetworkException) {
			error.printStackTrace();
			text = activity.getString(R.string.network_unstable);
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
