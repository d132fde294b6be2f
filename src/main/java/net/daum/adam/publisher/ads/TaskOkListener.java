/*
 * OK-button listener for a task dialog: it closes the shared dialog and sends an empty message 21,
 * so agreement is processed with false and the ad reloads.
 */
package net.daum.adam.publisher.ads;

import android.content.DialogInterface;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

class TaskOkListener implements DialogInterface.OnClickListener {
	final CommandTask task;
	
	TaskOkListener(CommandTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		DialogHelper.getInstance().dismiss();
		task.handler.sendEmptyMessage(21);
	}

}
