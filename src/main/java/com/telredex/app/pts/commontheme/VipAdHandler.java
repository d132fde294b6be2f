/*
 * Stores the received ad list on the owner fragment, then shows the auto-extend prompt when the
 * list is null or the renewed-time dialog otherwise.
 */
package com.telredex.app.pts.commontheme;

import android.os.Handler;
import android.os.Message;

import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

class VipAdHandler extends Handler {
    VipAdHandler(CommonThemesDetailFragment owner, VipHelper vipHelper) {
        this.owner = owner;
        this.vipHelper = vipHelper;
    }

    final CommonThemesDetailFragment owner;

    private final VipHelper vipHelper;

    @Override
    public void handleMessage(Message msg) {
        // The field is overwritten even with null, so a null message clears any list kept from
        // before.
        this.owner.vipAdList = (VipPacket.AD_LIST) msg.obj;
        if (this.owner.vipAdList == null) {
            this.vipHelper.showVipAutoExtend(this.owner.getActivity());
        } else {
            this.vipHelper.showRenewedVipTimeDialog(this.owner.getActivity(), this.owner.vipAdList);
        }
    }
}
