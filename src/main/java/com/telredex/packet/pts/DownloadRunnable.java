/*
 * Worker-thread step run after an ad app is installed. It reports the download through
 * VipHelper.requestAppDownload, records completion for focus M ads, then cancels the dialog.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.content.Context;

import com.telredex.packet.pts.VipPacket.AD_LIST;

class DownloadRunnable implements Runnable {
    final InstallCheckReceiver receiver;
    private final Context context;
    private final AD_LIST adItem;
    private final Dialog dialog;

    DownloadRunnable(InstallCheckReceiver receiver, Context ctx, AD_LIST ad, Dialog dlg ) {
        super();
        this.receiver = receiver;
        context = ctx;
        adItem = ad;
        dialog = dlg;
    }

    @Override
    public void run() {

        receiver.vipHelper.requestAppDownload( context, adItem.ad_idx, adItem.app_package );

        // 포커스 M 상품이면, 다운로드 완료 상태로 저장
        if( adItem.ad_type.equals( "fd" ) ) {
            FocusmHelper.downloadComplete( adItem.focus_ad_idx, VipHelper.getDeviceID(context) );
        }

        // The dialog is cancelled only after both reports return, since they run on this thread in
        // order.
        dialog.cancel();
    }
};
