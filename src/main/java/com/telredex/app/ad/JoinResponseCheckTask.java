/*
 * Shows a join failure toast when the join response's code is neither "S" nor "T". A null code
 * also gets the toast, because the literal is the receiver of equals.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.widget.Toast;

import com.telredex.app.ad.TNKManager.JoinResponse;

class JoinResponseCheckTask implements Runnable {

	private final JoinResponse response;
	private final Activity activity;

	JoinResponseCheckTask(JoinResponse response, Activity activity) {
		this.response = response;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!"S".equals(response.ret_cd) && !"T".equals(response.ret_cd))
			Toast.makeText(activity, ResString.ad_join_failed,
					Toast.LENGTH_SHORT).show();
	}

}
