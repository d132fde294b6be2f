/*
 * Dialog button handler whose click only closes the dialog it belongs to. Which button was pressed
 * does not change the outcome.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final CommonThemesDetailFragment fragment;
    
    CancelListener(CommonThemesDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
