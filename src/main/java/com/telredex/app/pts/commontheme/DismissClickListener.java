/*
 * Dialog button listener that closes the dialog delivering the click, whichever button was
 * pressed, and does nothing else.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(AbstractThemeListView owner) {
        this.owner = owner;
    }

    final AbstractThemeListView owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
