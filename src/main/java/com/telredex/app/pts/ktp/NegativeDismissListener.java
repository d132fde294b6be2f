/*
 * Negative button of the save-result dialog: it dismisses the dialog without opening the gallery.
 */
package com.telredex.app.pts.ktp;

import android.content.DialogInterface;

class NegativeDismissListener implements DialogInterface.OnClickListener {
	final SaveResultHandler parent;
	
	NegativeDismissListener(SaveResultHandler handler) {
		parent = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
