/*
 * Opens VipZoneActivity from the stored context, then cancels the dialog.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telredex.app.pts.VipZoneActivity;

class ZoneOpenClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Context context;

    ZoneOpenClickListener( Context context, Dialog dialog ){
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent( context, VipZoneActivity.class );
        // The activity is started before the dialog is cancelled, so the dialog closes only after
        // the launch is requested.
        context.startActivity(intent);
        dialog.cancel();
    }
}
