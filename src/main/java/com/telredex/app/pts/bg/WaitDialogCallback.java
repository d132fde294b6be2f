/*
 * Reacts when the progress view finishes. Completion opens the ad screen for the stored index, and
 * cancel opens VipZoneActivity. In both cases the wait dialog is dismissed after the next screen
 * is started.
 */
package com.telredex.app.pts.bg;

import android.content.Intent;

import com.telredex.app.pts.AdProgressListener;
import com.telredex.app.pts.VipZoneActivity;

class WaitDialogCallback implements AdProgressListener {
	final AdWaitTask task;
	private final int adIndex;

	WaitDialogCallback(final AdWaitTask task, final int adIndex) {
		this.task = task;
		this.adIndex = adIndex;
	}

	@Override
	public void onComplete() {
		task.fragment.goAdActivity(adIndex);
		task.dialog.dismiss();
	}

	@Override
	public void onCancel() {
		final Intent intent = new Intent(task.fragment.getActivity(), VipZoneActivity.class);
		task.fragment.startActivity(intent);
		task.dialog.dismiss();
	}
}
