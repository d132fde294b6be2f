/*
 * Shows the point claim outcome on the UI thread: swaps the progress view for the completed view,
 * then maps the result code to a message. Known codes are checked first; any other code reads as
 * already installed when the ad's app was installed beforehand, and as an unknown error otherwise.
 * A null code also falls through, since each comparison is called on the constant.
 */
package com.telredex.app.ad.view;

import android.view.View;

import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResString;
import com.telredex.packet.iad.Packet;

class PointResultRunnable implements Runnable {
	final PointRequestRunnable owner;
	private final String result;

	PointResultRunnable(PointRequestRunnable pointRequestRunnable, String result) {
		owner = pointRequestRunnable;
		this.result = result;
	}

	@Override
	public void run() {
		owner.owner.findViewById(ResId.check_prog).setVisibility(View.GONE);
		owner.owner.findViewById(ResId.prog_completed).setVisibility(View.VISIBLE);

		if(Packet.RESULT_SUCCESS.equals(result)) {
			owner.owner.resultText.setText(ResString.point_get_completed);
		} else if(Packet.RESULT_POINT_ALREADY_GET.equals(result)) {
			owner.owner.resultText.setText(ResString.point_already_get);
		} else if(Packet.RESULT_NOT_COMPLETED_AD.equals(result)) {
			owner.owner.resultText.setText(ResString.not_completed_ad);
		} else if(Packet.RESULT_AD_SUSPENDED.equals(result)) {
			owner.owner.resultText.setText(ResString.ad_suspended);
		} else if(owner.owner.alreadyInstalled) {
			owner.owner.resultText.setText(ResString.already_installed_app_cannot_take_point);
		} else {
			owner.owner.resultText.setText(ResString.unknown_error);
		}
	}
}
