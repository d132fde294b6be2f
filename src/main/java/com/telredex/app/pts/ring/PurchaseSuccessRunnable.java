/*
 * Handles a successful billing reply on the UI thread using the fields of the "|"-split reply. The
 * second field fills the price in the success toast, and the third is the key passed to
 * RingtoneUtils.downloadRingtone. For example, the reply "0|500|K1" shows price 500 and downloads
 * with key K1.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Toast;

import com.telredex.app.pts.R;

class PurchaseSuccessRunnable implements Runnable {
	final BillingRunnable parent;
	private final Activity activity;
	private final String[] parts;
	private final Dialog dialog;
	private final TrackInfo item;
	
	PurchaseSuccessRunnable(BillingRunnable parent, Activity activity, String[] parts, Dialog dialog, TrackInfo item) {
		this.parent = parent;
		this.activity = activity;
		this.parts = parts;
		this.dialog = dialog;
		this.item = item;
	}
	
	@Override
	public void run() {
		Resources resources = activity.getResources();
		String key = null;
		String toastMsg = resources.getString(R.string.purchase_completed_with_price, parts[1]);
		Toast.makeText(activity, toastMsg, Toast.LENGTH_LONG).show();
		key = parts[2];
		RingtoneUtils.downloadRingtone(activity, dialog, item, key);
	}
}
