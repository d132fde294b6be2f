/*
 * Last share step, run on the UI thread. It dismisses the progress dialog, fills the SEND intent
 * with the composed plain text, and starts it in the chosen app.
 */
package com.telredex.app.pts.commontheme;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

class ShareIntentLauncher implements Runnable {

	final ShareTextBuilder owner;

	private final ProgressDialog progressDialog;

	private final Intent shareIntent;

	private final StringBuilder shareText;

	private final ResolveInfo info;

	ShareIntentLauncher(ShareTextBuilder owner, ProgressDialog progressDialog, Intent shareIntent, StringBuilder shareText, ResolveInfo info) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.shareIntent = shareIntent;
		this.shareText = shareText;
		this.info = info;
	}

	@Override
	public void run() {
		this.progressDialog.dismiss();
		this.shareIntent.addCategory("android.intent.category.DEFAULT");
		this.shareIntent.setType("text/plain");
		this.shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		this.shareIntent.putExtra("android.intent.extra.TEXT", this.shareText.toString());
		// Setting an explicit component sends the intent straight to the activity the user tapped,
		// with no system chooser.
		this.shareIntent.setComponent(new ComponentName(this.info.activityInfo.packageName, this.info.activityInfo.name));
		// The fragment is reached through ShareTextBuilder's owner, the ShareTargetClickListener.
		this.owner.owner.fragment.startActivity(this.shareIntent);
	}
}
