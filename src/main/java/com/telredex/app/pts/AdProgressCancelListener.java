/*
 * Handles the cancel button of AdProgressView: it stops the countdown timer so no more ticks or
 * finish arrive, then tells the optional wait listener.
 */
package com.telredex.app.pts;

import android.view.View;

class AdProgressCancelListener implements View.OnClickListener {
    final AdProgressView view;

    AdProgressCancelListener(AdProgressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.timer.cancel();

        if (view.waitCompleteListener != null) {
            view.waitCompleteListener.onCancel();
        }
    }
}
