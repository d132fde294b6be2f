/*
 * Handles the next button of AdDownloadView: when the ad's apps were installed beforehand it shows
 * a toast that no points can be earned, otherwise it reports completion to the listener if one is
 * set.
 */
package com.telredex.app.ad.view;

import android.view.View;
import android.widget.Toast;

import com.telredex.app.ad.ResString;

class DownloadClickListener implements View.OnClickListener {
	final AdDownloadView owner;

	DownloadClickListener(AdDownloadView adDownloadView) {
		owner = adDownloadView;
	}

	@Override
	public void onClick(View v) {
		if(owner.installed) {
			Toast.makeText(owner.getContext(), ResString.already_installed_app_cannot_take_point, Toast.LENGTH_LONG).show();
		} else {
			OnAdCompletedListener onAdCompletedListener = owner.getOnAdCompletedListener();
			if(onAdCompletedListener != null)
				onAdCompletedListener.onAdCompleted(owner);
		}
	}
}
