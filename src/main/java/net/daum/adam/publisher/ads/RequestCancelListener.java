/*
 * Cancel listener for the location request dialog: it sets the task's shared last time back to
 * zero and closes the shared dialog.
 */
package net.daum.adam.publisher.ads;

import android.content.DialogInterface;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

class RequestCancelListener implements DialogInterface.OnCancelListener {

	final RequestCommandRunnable runnable;
	RequestCancelListener(RequestCommandRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		CommandTask.lastTime = 0L;
		DialogHelper.getInstance().dismiss();
	}
	
}
