/*
 * Positive-button handler for the login prompt that SpendPromptTask shows when not in spend mode.
 * It closes the dialog and opens LoginActivity from the stored activity.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.telredex.app.ad.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {
	final SpendPromptTask parent;
	private final Activity activity;
	
	LoginRedirectListener(SpendPromptTask parent, Activity activity) {
		this.parent = parent;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
