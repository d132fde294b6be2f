/*
 * Checks a join-query result code and shows a failure toast unless the code is "S" or "T".
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.widget.Toast;

import com.telredex.app.ad.TNKManager.JoinQueryResponse;

class JoinQueryCheckTask implements Runnable {

	private final JoinQueryResponse response;
	private final Activity activity;

	JoinQueryCheckTask(JoinQueryResponse response, Activity activity) {
		this.response = response;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Calling equals on the literal keeps a null code from throwing; a null code counts as
		// failure and gets the toast.
		if (!"S".equals(response.ret_cd) && !"T".equals(response.ret_cd))
			Toast.makeText(activity, ResString.ad_join_failed,
					Toast.LENGTH_SHORT).show();
	}
}
