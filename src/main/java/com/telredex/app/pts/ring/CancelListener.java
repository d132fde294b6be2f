/*
 * Forwards a cancel on the download progress dialog to DownloadTask.onCancelled, which sets the
 * task's cancelled flag.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final DownloadTask parent;
	
	CancelListener(DownloadTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		parent.onCancelled();
	}
}
