/*
 * Delayed task that enables the activity's refresh button again. It runs on the UI thread because
 * it is queued through the button's postDelayed.
 */
package com.telredex.app.ad.billing;

class EnableRefreshTask implements Runnable {
    final BillingPointActivity activity;

    EnableRefreshTask(BillingPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshButton.setEnabled(true);
    }
}
