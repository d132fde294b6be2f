/*
 * Runs on a worker thread to send one billing request for a track and hand the outcome to the UI
 * thread. A reply starting with "0" is split on "|" and passed to PurchaseSuccessRunnable, and one
 * starting with "E006" goes to FreePurchaseRunnable. A null reply shows a retry toast.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.telredex.app.pts.network.UrlUtils;

class BillingRunnable implements Runnable {
	private final String phone;
	private final TrackInfo item;
	private final int subscriptionNo;
	private final int telecom;
	private final Activity activity;
	private final Dialog dialog;
	private final ProgressDialog progressDialog;
	
	BillingRunnable(String phone, TrackInfo item, int subscriptionNo, int telecom, Activity activity, Dialog dialog, ProgressDialog progressDialog) {
		this.phone = phone;
		this.item = item;
		this.subscriptionNo = subscriptionNo;
		this.telecom = telecom;
		this.activity = activity;
		this.dialog = dialog;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void run() {
		String item_purchase_url = UrlUtils.server("http://api.bellstore.co.kr/openapi/TB_Bell_Billing.asp?Mpid=YOUR_MPID&Phone=") + phone
				+ "&lid=" + item.contentId + "&Subno=" + subscriptionNo + "&Encgbn=N" + "&Telecom=" + telecom;
		String result = UrlUtils.fetchText(item_purchase_url);
		if (result != null) {
			// Leading whitespace is trimmed before the prefix test. Any other non-null reply
			// matches neither branch, so no message is shown and only the progress dialog closes.
			if (result.trim().startsWith("0")) {
				String splitTmp[] = result.split("\\|");
				try {
					activity.runOnUiThread(new PurchaseSuccessRunnable(this, activity, splitTmp, dialog, item));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (result.trim().startsWith("E006")) {
				activity.runOnUiThread(new FreePurchaseRunnable(this, activity, item, dialog));
			}
		} else {
			activity.runOnUiThread(new RetryToastRunnable(this, activity));
		}
		// This is posted after every branch, so the progress dialog closes whatever the reply was.
		activity.runOnUiThread(new DismissProgressRunnable(this, progressDialog));
	}
}
