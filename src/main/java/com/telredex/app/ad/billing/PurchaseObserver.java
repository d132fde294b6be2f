package com.telredex.app.ad.billing;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.telredex.app.ad.ResString;

/**
 * Hears the billing service for BillingPointActivity, on the activity's handler: enables
 * purchasing once billing is supported, and reports each purchase's outcome. A completed purchase
 * sets RESULT_OK so the point screen refreshes the balance.
 */
class PurchaseObserver {
	private final BillingPointActivity activity;
	private final Handler handler;

	PurchaseObserver(BillingPointActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	void postBillingSupported(final boolean supported, String itemType) {
		handler.post(new Runnable() {
			public void run() {
				activity.purchaseButton.setEnabled(supported);
				activity.setLoading(false);
			}
		});
	}

	void postPurchaseStateChange(final String productId, final boolean purchased) {
		handler.post(new Runnable() {
			public void run() {
				if (purchased) {
					activity.setResult(Activity.RESULT_OK);
					Toast.makeText(activity, ResString.purchase_completed, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, ResString.canceled, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
