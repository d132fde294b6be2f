/*
 * Drives AdProgressView's bar and percent label from a CountDownTimer. Each tick turns elapsed
 * time into a percentage. On finish it forces 100, notifies the wait listener, hides vipZoneImage
 * and switches to the green drawable.
 */
package com.telredex.app.pts;

import android.os.CountDownTimer;
import android.view.View;

class AdProgressTimer extends CountDownTimer {
    final AdProgressView view;

    AdProgressTimer(AdProgressView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 진행률
        int rate = (int) ((double) (view.durationMillis - millisUntilFinished) * 100
                / view.durationMillis);
        // Example: durationMillis 5000 with 3000 left gives 2000*100/5000 = 40, and the int cast
        // drops any fraction.
        view.progressBar.setProgress(rate);

        StringBuilder rateString = new StringBuilder(5).append(rate).append("%");
        view.rateText.setText(rateString);
    }

    @Override
    public void onFinish() {
        view.progressBar.setProgress(100);

        // 완료 리스너
        if (view.waitCompleteListener != null) {
            view.waitCompleteListener.onComplete();
        }

        view.vipZoneImage.setVisibility(View.GONE);

        view.rateText.setText("100%");
        view.progressBar.setProgressDrawable(view.context.getResources().getDrawable(R.drawable.green_progress));
    }
}
