/*
 * Replays a finished video ad: shows the bar and video again, restarts playback, hides the replay
 * button and restarts the progress timer.
 */
package com.telredex.app.ad.view;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
	final VideoAdView adView;

	ReplayClickListener(VideoAdView videoAdView) {
		adView = videoAdView;
	}

	@Override
	public void onClick(View v) {
		adView.progressBar.setVisibility(View.VISIBLE);
		adView.videoView.setVisibility(View.VISIBLE);
		adView.videoView.start();
		adView.reviewButton.setVisibility(View.GONE);
		adView.startTimer();
	}
}
