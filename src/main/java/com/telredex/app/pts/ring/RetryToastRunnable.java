/*
 * Shown when the billing request gets no reply at all, this short toast tells the user to retry
 * from the purchase list.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.widget.Toast;

import com.telredex.app.pts.R;

class RetryToastRunnable implements Runnable {
	final BillingRunnable parent;
	private final Activity activity;
	
	RetryToastRunnable(BillingRunnable parent, Activity activity) {
		this.parent = parent;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, R.string.retry_in_purchase_list, Toast.LENGTH_SHORT).show();
	}
}
