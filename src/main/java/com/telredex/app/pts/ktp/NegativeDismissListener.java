package com.telredex.app.pts.ktp;

import android.content.DialogInterface;

/**
 * Negative button that only closes the dialog.
 */
class NegativeDismissListener implements DialogInterface.OnClickListener {
	final SaveResultHandler parent;
	
	NegativeDismissListener(SaveResultHandler paramSaveResultHandler) {
		parent = paramSaveResultHandler;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

}
