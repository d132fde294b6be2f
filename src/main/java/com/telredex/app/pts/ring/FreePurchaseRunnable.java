/*
 * Handles a billing reply of "E006" on the UI thread. It announces a purchase at price "0" and
 * starts the download with the track's own downloadKey, whereas a paid purchase takes its key from
 * the billing reply.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Toast;

import com.telredex.app.pts.R;

class FreePurchaseRunnable implements Runnable {
	final BillingRunnable parent;
	private final Activity activity;
	private final TrackInfo item;
	private final Dialog dialog;
	
	FreePurchaseRunnable(BillingRunnable parent, Activity activity, TrackInfo item, Dialog dialog) {
		this.parent = parent;
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		Resources resources = activity.getResources();
		String key = null;
		String toastMsg = resources.getString(R.string.purchase_completed_with_price, "0");
		Toast.makeText(activity, toastMsg, Toast.LENGTH_LONG).show();
		key = item.downloadKey;
		RingtoneUtils.downloadRingtone(activity, dialog, item, key);
	}
}
