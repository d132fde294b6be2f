/*
 * Background loop that, about every 200 ms while running is true, posts a ProgressRunnable to
 * refresh the video progress bar; setRunning(false) ends it after the current pause.
 */
package com.telredex.app.ad.view;

import android.app.Activity;

public class ProgressUpdater extends Thread {
	final VideoAdView adView;
	private boolean running = true;

	public ProgressUpdater(VideoAdView videoAdView) {
		super();
		adView = videoAdView;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while(running) {
			try {
				Thread.sleep(200);
			} catch (Exception e) {
			}

			((Activity)adView.getContext()).runOnUiThread(new ProgressRunnable(this));
		}
	}
}
