/*
 * Cancels its dialog, then tells the helper's mClicklistener, if one is set, that continue was
 * chosen.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.view.View;

/**
 * 계속 보기 클릭시에는 이 클래스에서 후속 처리를 수행 한다.
 */
class ContinueClickListener implements View.OnClickListener{
    private final Dialog dialog;
    final VipHelper vipHelper;

    ContinueClickListener(VipHelper helper, Dialog d ){
        super();
        this.vipHelper = helper;
        dialog = d;
    }

    @Override
    public void onClick(View v){
        dialog.cancel();

        // The callback is optional; without a listener the click only closes the dialog.
        if( vipHelper.mClicklistener != null ) {
            vipHelper.mClicklistener.onTobeContinueClicked();
        }
    }
};
