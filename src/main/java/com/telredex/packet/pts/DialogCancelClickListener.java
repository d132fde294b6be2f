/*
 * Click listener that cancels its dialog; unlike the similar listeners, it holds no VipHelper.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogCancelClickListener( Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        dialog.cancel();
    }
};
