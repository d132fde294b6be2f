/*
 * Drives DownloadWaitView's progress bar and percentage text from a CountDownTimer. Each tick
 * turns elapsed time into a value from 0 to 100; on finish the bar is set to 100 and the view's
 * listener is notified.
 */
package com.telredex.app.pts.view;

import android.os.CountDownTimer;
import android.util.Log;

class DownloadCountDownTimer extends CountDownTimer {
	final DownloadWaitView view;
     DownloadCountDownTimer(final DownloadWaitView view, long durationMillis, long intervalMillis) {
        super(durationMillis, intervalMillis);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        double milliPassed = view.durationMillis - millisUntilFinished;
        // With durationMillis 5000 and 3800 ms left, 1200 ms have passed, so 1200 * 100 / 5000
        // gives 24.
        final int hundredPctDecim = (int) (milliPassed * 100 / view.durationMillis);
		Log.d("tag ", "count = "+ hundredPctDecim);
		view.progressBar.setProgress(hundredPctDecim);
		StringBuilder rateText = new StringBuilder(5);
		rateText.append(hundredPctDecim);
		rateText.append("%");
        view.rateText.setText(rateText);
    }

    @Override
    public void onFinish() {
    	view.progressBar.setProgress(100);
        // The listener is read at finish time, so one set any time before the countdown ends is
        // notified; with none set, the bar still reaches 100%.
        if (view.listener != null) {
            view.listener.onFinished();
        }
        view.rateText.setText("100%");
    }
}
