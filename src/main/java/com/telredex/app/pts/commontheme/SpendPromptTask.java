/*
 * Builds a yes/no prompt on the given activity and shows it in place of the progress dialog passed
 * in. In spend mode it asks to spend the theme's points and wires SpendConfirmListener to yes.
 * Otherwise it asks to move to login and wires LoginRedirectListener. DismissListener handles no
 * in both modes.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.telredex.app.pts.R;

class SpendPromptTask implements Runnable {
	private final Activity activity;
    private final boolean spendMode;
    final AdCheckRunnable fragment;
	private final ProgressDialog progressDialog;
	
	SpendPromptTask(AdCheckRunnable fragment, Activity activity,
            boolean spendMode, ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.activity = activity;
		this.spendMode = spendMode;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void run() {
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle(R.string.notice2);
        if (spendMode) {
            // The discounted dcpoint is shown when it is above zero; otherwise the full point
            // value is shown. For example, dcpoint 0 and point 300 shows 300, while dcpoint 200
            // shows 200.
            b.setMessage(activity.getString(R.string.ask_spend_point,
                    fragment.owner.themeItem.dcpoint > 0 ? fragment.owner.themeItem.dcpoint : fragment.owner.themeItem.point));
            b.setPositiveButton(android.R.string.yes, new SpendConfirmListener(this));
        } else {
            b.setMessage(R.string.ask_move_to_login);
            b.setPositiveButton(android.R.string.yes, new LoginRedirectListener(this, activity));
        }
        b.setNegativeButton(android.R.string.no, new DismissListener(this));
        // The progress dialog is closed just before show, so the prompt directly replaces it on
        // screen.
        progressDialog.dismiss();
        b.show();
	}
}
