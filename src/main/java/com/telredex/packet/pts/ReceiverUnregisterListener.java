/*
 * Unregisters the install-check receiver when the dialog goes away, tying the receiver's lifetime
 * to the dialog's.
 */
package com.telredex.packet.pts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;

class ReceiverUnregisterListener implements DialogInterface.OnDismissListener {
    private final Context context;
    private final BroadcastReceiver receiver;
    final VipHelper vipHelper;

    ReceiverUnregisterListener(VipHelper helper, Context context, BroadcastReceiver receiver ) {
        super();
        this.vipHelper = helper;
        this.context = context;
        this.receiver = receiver;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        try {
            // Exceptions, such as the one for a receiver already unregistered, are ignored, so a
            // repeated dismissal does not throw.
            context.unregisterReceiver( receiver );
        }
        catch(Exception e){}
    }
};
