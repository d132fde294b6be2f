/*
 * Starts the activity named by className inside the banner's own package and then finishes the
 * banner, so the banner does not stay on the back stack beneath it.
 */
package com.telredex.app.pts;

import android.content.Intent;

class StartActivityRunnable implements Runnable {
	final IntroBanner.MyJavaScriptInterface jsInterface;
	private final String className;

	StartActivityRunnable(IntroBanner.MyJavaScriptInterface jsInterface, String className) {
		this.jsInterface = jsInterface;
		this.className = className;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClassName(jsInterface.banner, className);
		jsInterface.banner.startActivity(intent);
		jsInterface.banner.finish();
	}
}
