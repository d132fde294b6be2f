/*
 * Cancel button of RingFileSaveDialog: dismissing is its only action, so nothing is saved or
 * reported back.
 */
package com.telredex.app.pts.ring;

import android.view.View;

/**
 * Closes the save dialog without sending the callback message.
 */
class SaveCancelClickListener implements View.OnClickListener {
    final RingFileSaveDialog dialog;
    
    SaveCancelClickListener ( RingFileSaveDialog dialog) {
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        dialog.dismiss();
    }
}
