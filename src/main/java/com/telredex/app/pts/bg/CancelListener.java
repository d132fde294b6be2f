/*
 * Handles a cancelled wait dialog: it stops the progress view, runs the task's cancel hook, then
 * shows a toast.
 */
package com.telredex.app.pts.bg;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telredex.app.pts.R;

class CancelListener implements DialogInterface.OnCancelListener {
	final AdWaitTask task;

	CancelListener(final AdWaitTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		// progressView is never null here, because onPreExecute sets it before the dialog can be
		// shown.
		task.progressView.finishProgress();
		task.onCancelled();
		Toast.makeText(task.fragment.getActivity(), R.string.canceled, Toast.LENGTH_SHORT).show();
	}
}
