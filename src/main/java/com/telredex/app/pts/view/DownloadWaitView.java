/*
 * Inflates a wait layout and at once starts a DownloadCountDownTimer that fills its progress bar
 * over durationMillis in 100 ms ticks. Taps on the image go to the listener.
 */
package com.telredex.app.pts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telredex.app.pts.R;

public class DownloadWaitView extends LinearLayout implements View.OnClickListener {
    ProgressBar progressBar;
    TextView rateText;
	/**
	 * DownloadCountDownTimer reads this field to compute its percentage, so it must match the
	 * duration given to the timer.
	 */
	long durationMillis =5000L; // 5초간 목표
	DownloadWaitListener listener;
	private ImageView imageView;
	public DownloadWaitView(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater.from(context).inflate(R.layout.content_download_wait_dlg, this);

		progressBar = (ProgressBar )findViewById(R.id.prog_dlg_bar);
		rateText = (TextView )findViewById(R.id.prog_dlg_rate);
		imageView=(ImageView) findViewById(R.id.prog_dlg_imageView);
		imageView.setOnClickListener(this);
		// The timer starts inside the constructor, before a listener can be set; a listener set
		// during the countdown still receives onFinished.
		DownloadCountDownTimer timer = new DownloadCountDownTimer(
				this,
				durationMillis, 100);
		timer.start();


    }
	public void setOnDownloadWaitListener(DownloadWaitListener listener){
		this.listener =listener;
	}

	@Override
	public void onClick(View v) {
		// A tap with no listener set is ignored.
		if (listener != null) {
			listener.onClicked();
		}
	}
}
