/*
 * Click listener that dismisses its dialog instead of cancelling it, so an OnCancelListener on
 * that dialog is not called.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final VipHelper vipHelper;

    DismissClickListener(VipHelper helper, Dialog dlg) {
        super();
        this.vipHelper = helper;
        dialog = dlg;
    }

    @Override
    public void onClick(View v){
        dialog.dismiss();
    }
};
