/*
 * Retry-button listener for a task dialog: it closes the shared dialog and sends message 21 with
 * true, so agreement is processed with the result flag set and the ad reloads.
 */
package net.daum.adam.publisher.ads;

import android.content.DialogInterface;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

class TaskRetryListener implements DialogInterface.OnClickListener {
	final CommandTask task;

	TaskRetryListener(CommandTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		DialogHelper.getInstance().dismiss();
		task.handler.sendMessage(MessageFactory.create(task.handler, 21, Boolean.valueOf(true)));
	}
}
