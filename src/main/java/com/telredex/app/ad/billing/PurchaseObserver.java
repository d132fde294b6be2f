/*
 * Every callback moves to the activity's handler before it touches views or shows a toast, and
 * server verification runs on its own thread first. The observer holds no state of its own beyond
 * the activity and handler it was built with.
 */
package com.telredex.app.ad.billing;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.telredex.app.ad.ResString;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.iad.Packet;

/**
 * Hears the billing service for BillingPointActivity, on the activity's handler: enables
 * purchasing once billing is supported, and reports each purchase's outcome. A paid purchase is
 * verified with the server (REQUEST_INAPP_VERIFY_DATA), which credits its points; once verified it
 * sets RESULT_OK so the point screen refreshes the balance.
 */
class PurchaseObserver {
	private final BillingPointActivity activity;
	private final Handler handler;

	PurchaseObserver(BillingPointActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Enables or disables purchaseButton and ends the loading state, so the screen leaves loading
	 * whether billing is supported or not.
	 */
	void postBillingSupported(final boolean supported, String itemType) {
		handler.post(new Runnable() {
			public void run() {
				activity.purchaseButton.setEnabled(supported);
				activity.setLoading(false);
			}
		});
	}

	void postPurchaseStateChange(final String productId, final boolean purchased, final String signedData, final String signature) {
		// An unpaid or cancelled purchase only shows the canceled toast and never reaches the
		// server.
		if (!purchased) {
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(activity, ResString.canceled, Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		// A paid purchase is verified with the server, which credits the item's points.
		new Thread(new Runnable() {
			public void run() {
				Packet.REQUEST_INAPP_VERIFY_DATA verify = new Packet.REQUEST_INAPP_VERIFY_DATA();
				verify.signedData = signedData;
				verify.signature = signature;
				// Sends a null userId when nobody is signed in.
				verify.userId = AccountManager.accountInfo == null ? null : AccountManager.accountInfo.id;
				try {
					// Verified only when the reply data equals RESULT_SUCCESS; any other reply
					// gives the canceled toast and leaves the result unset.
					final boolean verified = Packet.RESULT_SUCCESS.equals(AccountManager.send(
							UrlUtils.server("https://ad-server.example:8443/ads"), new Packet(verify)).getData());
					handler.post(new Runnable() {
						public void run() {
							if (verified) {
								activity.setResult(Activity.RESULT_OK);
							}
							Toast.makeText(activity, verified ? ResString.purchase_completed : ResString.canceled, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
					// On failure no toast is posted here, and the activity result stays unchanged.
					AccountManager.showError(activity, e);
				}
			}
		}).start();
	}
}
