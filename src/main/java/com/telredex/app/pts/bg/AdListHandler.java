/*
 * Hands an ad list from a Message to the fragment, then picks which VIP dialog to show based on
 * that list.
 */
package com.telredex.app.pts.bg;

import android.os.Handler;
import android.os.Message;

import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

class AdListHandler extends Handler {
	final BGImageDetailFragment fragment;
	private final VipHelper vipHelper;

	AdListHandler(final BGImageDetailFragment fragment, final VipHelper vipHelper) {
		this.fragment = fragment;
		this.vipHelper = vipHelper;
	}

	@Override
	public void handleMessage(final Message msg) {
		// msg.obj must be a VipPacket.AD_LIST or null. A null is stored too, and it selects the
		// auto-extend branch.
		fragment.adList = (VipPacket.AD_LIST)msg.obj;
		if(fragment.adList != null) {
			vipHelper.showRenewedVipTimeDialog(fragment.getActivity(), fragment.adList);
		} else {
			vipHelper.showVipAutoExtend(fragment.getActivity());
		}
	}
}
