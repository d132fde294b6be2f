/*
 * Plays a video ad. start2 encodes the file name in the ad URL and asks the video cache to
 * download it, passing a handler. That handler later starts playback from the local path and
 * starts a progress updater thread. pause stops the video, hides it and the progress bar, shows
 * the replay button, and stops the updater.
 */
package com.telredex.app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.app.ad.VideoCache;
import com.telredex.packet.iad.Packet.Ad;

import java.net.URLEncoder;

public class VideoAdView extends AdBaseView {
	private Handler handler = new VideoHandler(this);
	VideoView videoView;
	Button reviewButton;
	ProgressBar progressBar;
	private ProgressUpdater timer;
	
	public VideoAdView(Context context, Ad ad) {
		super(context, ad);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(ResLayout.ad_video, this);
		videoView = (VideoView) findViewById(ResId.video);
		reviewButton = (Button) findViewById(ResId.review);
		progressBar = (ProgressBar) findViewById(ResId.progbar);
		
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		
		reviewButton.setOnClickListener(new ReplayClickListener(this));
	}
	
	@Override
	public void start2() {
		super.start2();
		VideoCache cache = VideoCache.getInstance(getContext());
		Ad ad = getAdData();
		String url = ad.url;
		try {
			// Only the part after the last slash is encoded. "my video.mp4" becomes "my+video.mp4"
			// and then "my%20video.mp4"; a literal plus is already encoded as "%2B", so only
			// spaces reach the replacement. On any failure the original URL is kept.
			String last = url.substring(url.lastIndexOf("/") + 1);
			String first = url.substring(0, url.lastIndexOf("/") + 1);
			url = first + URLEncoder.encode(last, "utf-8").replace("%2F", "/").replaceAll("\\+", "%20");
		} catch (Exception e) {
			// keep the unencoded url
		}
		cache.download((Activity) getContext(), url, ad.contentLength, handler);
	}
	
	@Override
	public void pause() {
		super.pause();
		videoView.pause();
		progressBar.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		reviewButton.setVisibility(View.VISIBLE);
		stopTimer();
	}
	
	/**
	 * Signals any earlier updater to stop before creating and starting a new one.
	 */
	final void startTimer() {
		stopTimer();
		timer = new ProgressUpdater(this);
		timer.start();
	}
	
	final void stopTimer() {
		if (timer != null) {
			timer.setRunning(false);
			timer.interrupt();
		}
	}
}
