/*
 * The constructor inflates the layout, starts BannerUrlTask and starts a timer that ticks every
 * 100 ms across durationMillis. The listener is told when that wait ends or is cancelled. After
 * that, setMax and setProgress show the download's own progress until finishProgress stops the
 * timer and shows 100%.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Body of the download wait dialog: counts down a few seconds under a download banner page
 * (BannerUrlTask), tells the listener when the wait is over (or cancelled), then shows the
 * download's own progress.
 */
public class AdProgressView extends LinearLayout {
	final Context context;
	/**
	 * Field initializers run before the constructor body, so the timer always gets 5000 ms;
	 * changing this later does not affect the running timer.
	 */
	long durationMillis = 5000L;
	AdProgressListener waitCompleteListener;
	AdProgressTimer timer;
	ProgressBar progressBar;
	TextView rateText;
	View vipZoneImage;
	WebView webView;

	public AdProgressView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.content_download_wait_dlg, this);
		progressBar = (ProgressBar) findViewById(R.id.prog_dlg_bar);
		rateText = (TextView) findViewById(R.id.prog_dlg_rate);
		vipZoneImage = findViewById(R.id.prog_dlg_imageView);
		webView = (WebView) findViewById(R.id.ad_progress_webview);
		findViewById(R.id.cancel).setOnClickListener(new AdProgressCancelListener(this));
		new BannerUrlTask(this).execute();
		timer = new AdProgressTimer(this, durationMillis, 100);
		timer.start();
	}

	public void setOnWaitCompleteListener(AdProgressListener listener) {
		waitCompleteListener = listener;
	}

	public void setMax(int max) {
		progressBar.setMax(max);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		// The long math avoids int overflow and Math.max avoids division by zero; for example,
		// progress 512 of max 2048 shows "25%".
		rateText.setText((long) progress * 100 / Math.max(1, progressBar.getMax()) + "%");
	}

	public void finishProgress() {
		// Cancelling the timer first stops any further countdown ticks from overwriting the
		// finished state.
		timer.cancel();
		progressBar.setProgress(progressBar.getMax());
		rateText.setText("100%");
	}
}
