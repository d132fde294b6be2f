/*
 * Reports a reward response. Code "S" or "T" shows the points-received toast, and any other code,
 * null included, shows the unstable network toast.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.widget.Toast;

import com.telredex.app.ad.TNKManager.RewardResponse;

class RewardResponseCheckTask implements Runnable {

	private final RewardResponse response;
	private final Activity activity;

	RewardResponseCheckTask(RewardResponse response, Activity activity) {
		this.response = response;
		this.activity = activity;
	}

	@Override
	public void run() {
		if ("S".equals(response.ret_cd) || "T".equals(response.ret_cd))
			Toast.makeText(activity, ResString.point_get_completed,
					Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity, ResString.network_unstable,
					Toast.LENGTH_SHORT).show();
	}

}
