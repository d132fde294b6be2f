/*
 * Close-button listener that cancels its dialog rather than dismissing it, so a cancel listener
 * set on the dialog also fires.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.view.View;

/**
 * 닫기 클릭 시 대화 상자를 닫는다.
 */
class CloseDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final VipHelper vipHelper;

    CloseDialogClickListener(VipHelper helper, Dialog dialog ){
        super();
        this.vipHelper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        dialog.cancel();
    }
};
