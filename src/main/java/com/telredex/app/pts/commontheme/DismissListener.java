/*
 * Negative-button handler for the prompt built by SpendPromptTask. A click only dismisses the
 * dialog, in both spend and login modes.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final SpendPromptTask parent;
	
	DismissListener(SpendPromptTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
