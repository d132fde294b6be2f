/*
 * Dialog button handler that dismisses the dialog and then finishes the intro activity, whichever
 * dialog button it is attached to.
 */
package com.telredex.app.pts;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    FinishDialogListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    final IntroActivity activity;
}
