/*
 * View click listener that cancels the dialog it was built with, so any cancel listener set on
 * that dialog also runs.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final VipHelper vipHelper;

    CancelDialogClickListener(VipHelper helper, Dialog dialog) {
        super();
        this.vipHelper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        dialog.cancel();
    }
};
