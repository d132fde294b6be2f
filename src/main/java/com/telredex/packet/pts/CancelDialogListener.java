/*
 * DialogInterface button listener that cancels whichever dialog delivered the click, whatever
 * button index which holds.
 */
package com.telredex.packet.pts;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final VipHelper vipHelper;

    CancelDialogListener(VipHelper helper) {
        super();
        this.vipHelper = helper;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.cancel();
    }
};
