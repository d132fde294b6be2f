package com.telredex.app.pts.pack;

import android.os.Handler;
import android.os.Message;

import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket.AD_LIST;

/**
 * Handles a VIP message for the recommended list by storing its AD_LIST object on the list and
 * showing one of two VIP dialogs.
 */
class RecommendVipHandler extends Handler {

    final TabContentRecommendPackageList packageList;

    private final VipHelper vipHelper;

    RecommendVipHandler(TabContentRecommendPackageList packageList,
            VipHelper vipHelper) {
        this.packageList = packageList;
        this.vipHelper = vipHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        // The field is overwritten even with null, so a message without a list clears it and leads
        // to the auto-extend dialog.
        packageList.adList = (AD_LIST) msg.obj;
        if (packageList.adList != null) {
            vipHelper.showRenewedVipTimeDialog(packageList.context, packageList.adList);
        } else {
            vipHelper.showVipAutoExtend(packageList.context);
        }
    }
}
