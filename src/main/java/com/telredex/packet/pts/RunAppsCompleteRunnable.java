/*
 * Worker-thread step for run-type ads once their app is installed. Type "fr" reports completion
 * with both ad indexes, records the app for VIP execute tracking and sets a preference flag. Type
 * "r" reports and records only, and any other type does nothing.
 */
package com.telredex.packet.pts;

import android.content.Context;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.packet.pts.VipPacket.AD_LIST;

class RunAppsCompleteRunnable implements Runnable {
    private final Context context;
    private final AD_LIST adItem;
    final InstallCheckReceiver receiver;

    RunAppsCompleteRunnable( InstallCheckReceiver receiver, AD_LIST ad, Context ctx ) {
        super();
        this.receiver = receiver;
        this.adItem = ad;
        this.context = ctx;
    }

    @Override
    public void run() {
        if(adItem.ad_type.equals("fr")) {
            receiver.vipHelper.requestRunAppsDownloadCompleteFocusM(context, adItem.ad_idx, adItem.focus_ad_idx);
            BgProviderPrefs.addVipExecute(context, adItem.app_package, adItem.ad_idx);
            BgProviderPrefs.setPref(context, "focusm_vip_timecheck", true );  // 시간 계산을 수행하도록 설정
        }
        else if(adItem.ad_type.equals("r")) {
            // Plain run ads report without the focus index and set no time-check flag.
            receiver.vipHelper.requestRunAppsDownloadComplete(context, adItem.ad_idx);
            BgProviderPrefs.addVipExecute(context, adItem.app_package, adItem.ad_idx);
        }
    }
};
