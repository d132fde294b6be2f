/*
 * Dialog button listener for BGImageDetailFragment dialogs that only dismisses the dialog that was
 * clicked, whichever button was pressed.
 */
package com.telredex.app.pts.bg;

import android.content.DialogInterface;

class DismissFragmentClickListener implements DialogInterface.OnClickListener {
    final BGImageDetailFragment fragment;

    DismissFragmentClickListener(BGImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
