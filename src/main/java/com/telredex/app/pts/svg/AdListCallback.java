/*
 * Handles a message whose obj is an ad list or null: stores it on the fragment, then shows the
 * renewed-VIP-time dialog for a list or the auto-extend dialog for null.
 */
package com.telredex.app.pts.svg;

import android.os.Handler;
import android.os.Message;

import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

class AdListCallback extends Handler {
    final GifImageDetailFragment fragment;
    private final VipHelper helper;

    AdListCallback(GifImageDetailFragment fragment2, VipHelper vipHelper) {
        fragment = fragment2;
        helper = vipHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.adList = (VipPacket.AD_LIST) msg.obj;
        if (fragment.adList != null)
            helper.showRenewedVipTimeDialog(
                    fragment.getActivity(), fragment.adList);
        else
            helper.showVipAutoExtend(
                    fragment.getActivity());
    }
}
