/*
 * Cancel listener for a task dialog: it closes the shared dialog, zeroes the shared last time, and
 * sends an empty message 21 so the ad reloads.
 */
package net.daum.adam.publisher.ads;

import android.content.DialogInterface;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

class TaskCancelListener implements DialogInterface.OnCancelListener {
	final CommandTask task;

	TaskCancelListener(CommandTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		DialogHelper.getInstance().dismiss();
		CommandTask.lastTime = 0L;
		task.handler.sendEmptyMessage(21);
	}
}
