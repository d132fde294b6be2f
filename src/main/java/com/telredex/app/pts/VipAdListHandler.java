/*
 * Handles the ad list reply. A non-null AD_LIST opens the full-size renewal dialog, while null
 * shows the auto-extend dialog and refreshes VIP info. Popup choices go through VipPopupListener.
 */
package com.telredex.app.pts;

import android.os.Handler;
import android.os.Message;

import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

class VipAdListHandler extends Handler {
    final VipZoneActivity activity;

    VipAdListHandler(VipZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A new helper and popup listener are made for each message.
        VipHelper vipHelper = new VipHelper();
        vipHelper.setOnPopupClickListener(new VipPopupListener(this));

        VipPacket.AD_LIST adList = (VipPacket.AD_LIST) msg.obj;
        if (adList != null) {
            vipHelper.showRenewedFullSizeDialog(activity, adList);
        } else {
            vipHelper.showVipAutoExtend(activity);
            activity.refreshVipInfo();
        }
        super.handleMessage(msg);
    }
}
