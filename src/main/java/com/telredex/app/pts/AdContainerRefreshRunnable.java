/*
 * Runnable that calls refreshAd on the container reached through the handler's container field.
 */
package com.telredex.app.pts;

/** Refreshes the ad bar on the UI thread. */
class AdContainerRefreshRunnable implements Runnable {
	final AdContainerRefreshHandler handler;

	AdContainerRefreshRunnable(AdContainerRefreshHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.container.refreshAd();
	}
}
