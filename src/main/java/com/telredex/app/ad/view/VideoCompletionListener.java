/*
 * When the video ends, hides the bar and video, brings the replay button forward with focus, stops
 * the progress timer and reports completion if a listener is set, so each replay that reaches the
 * end reports again.
 */
package com.telredex.app.ad.view;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoAdView adView;

	VideoCompletionListener(VideoAdView videoAdView) {
		adView = videoAdView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		adView.progressBar.setVisibility(View.GONE);
		adView.videoView.setVisibility(View.GONE);
		adView.reviewButton.setVisibility(View.VISIBLE);

		adView.reviewButton.bringToFront();
		adView.reviewButton.requestFocus();

		adView.stopTimer();

		if(adView.getOnAdCompletedListener() != null)
			adView.getOnAdCompletedListener().onAdCompleted(adView);
	}
}
