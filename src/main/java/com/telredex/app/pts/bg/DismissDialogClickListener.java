/*
 * Dialog button listener that only dismisses the dialog that was clicked; SetWallpaperTask
 * attaches it to the OK button of its error alert.
 */
package com.telredex.app.pts.bg;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final SetWallpaperTask owner;

    DismissDialogClickListener(SetWallpaperTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
