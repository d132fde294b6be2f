/*
 * Needs only the dialog; onClick cancels it, which runs any cancel listener before the dialog is
 * dismissed.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.view.View;

/**
 * 클릭 시 대화 상자를 닫는다.
 */
class DialogCloseClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogCloseClickListener( Dialog dialog ){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        dialog.cancel();
    }
};
