/*
 * On the UI thread, copies the video's duration and current position into the progress bar, so the
 * bar tracks playback in milliseconds.
 */
package com.telredex.app.ad.view;

class ProgressRunnable implements Runnable {
	final ProgressUpdater updater;

	ProgressRunnable(ProgressUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		updater.adView.progressBar.setMax(updater.adView.videoView.getDuration());
		updater.adView.progressBar.setProgress(updater.adView.videoView.getCurrentPosition());
	}
}
