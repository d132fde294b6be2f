/*
 * Works on the same AD_LIST item it was built with, so the new dialog shows the ad the user was
 * viewing. Cancelling rather than dismissing lets a cancel listener on the old dialog run before
 * the new one opens.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telredex.packet.pts.VipPacket.AD_LIST;

/**
 * 클릭 시 현재 대화 상자를 닫고 리뉴얼 전체 화면 대화 상자를 표시한다.
 */
class RenewDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Context context;
    private final AD_LIST adItem;
    final VipHelper vipHelper;

    RenewDialogClickListener(VipHelper helper, Dialog dialog, Context context, AD_LIST adItem) {
        super();
        this.vipHelper = helper;
        this.dialog = dialog;
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v){
        dialog.cancel();

        vipHelper.showRenewedFullSizeDialog( context, adItem);
    }
};
