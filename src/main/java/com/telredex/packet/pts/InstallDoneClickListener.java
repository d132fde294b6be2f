/*
 * Final close button of the install dialog. It dismisses the dialog, so no cancel listener runs,
 * then asks VipHelper.checkInstalledAppRunned to check the installed app using the broadcast's
 * context.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class InstallDoneClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Context context;
    final InstallCheckReceiver receiver;

    InstallDoneClickListener(InstallCheckReceiver receiver, Dialog dlg, Context ctx ) {
        super();
        this.receiver = receiver;
        dialog = dlg;
        context = ctx;
    }

    @Override
    public void onClick(View v){
        dialog.dismiss();

        receiver.vipHelper.checkInstalledAppRunned(context);
    }
};
