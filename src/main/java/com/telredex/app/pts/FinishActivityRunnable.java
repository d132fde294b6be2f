/*
 * Runnable that finishes the banner activity held by the given JavaScript interface object.
 */
package com.telredex.app.pts;

class FinishActivityRunnable implements Runnable {
	final IntroBanner.MyJavaScriptInterface jsInterface;

	FinishActivityRunnable(IntroBanner.MyJavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	@Override
	public void run() {
		jsInterface.banner.finish();
	}
}
