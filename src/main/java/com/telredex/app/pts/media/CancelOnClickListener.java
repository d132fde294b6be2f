/*
 * Dialog button listener that calls cancel for any button, so the dialog's cancel listener runs
 * and not only a dismiss.
 */
package com.telredex.app.pts.media;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
	}
}
