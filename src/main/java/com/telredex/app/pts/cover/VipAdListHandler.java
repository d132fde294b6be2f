/*
 * Receives the ad list reply requested from the save button and stores it in the fragment's
 * adList. It shows the renewed VIP time dialog when a list came back, or the auto-extend dialog
 * when the reply held null.
 */
package com.telredex.app.pts.cover;

import android.os.Handler;
import android.os.Message;

import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

class VipAdListHandler extends Handler {
    private final VipHelper vipHelper;
    final FacebookCoverDetailFragment fragment;
    
    VipAdListHandler(FacebookCoverDetailFragment fragment,
            VipHelper vipHelper) {
        this.fragment = fragment;
        this.vipHelper = vipHelper;
    }
    
    @Override
    public void handleMessage(Message msg) {
        fragment.adList = (VipPacket.AD_LIST)msg.obj;
        if(fragment.adList != null) {
            vipHelper.showRenewedVipTimeDialog(
                    fragment.getActivity(), fragment.adList);
        } else {
            vipHelper.showVipAutoExtend(fragment.getActivity());
        }
    }
}
