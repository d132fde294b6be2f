/*
 * Passes the ad's app package to VipHelper.openPlayStore with a last argument of 0. It holds no
 * dialog, so whatever is on screen stays as it is.
 */
package com.telredex.packet.pts;

import android.content.Context;
import android.view.View;

import com.telredex.packet.pts.VipPacket.AD_LIST;

/**
 * 클릭 시 광고 앱의 플레이 스토어 페이지로 이동한다.
 */
class PlayStoreClickListener implements View.OnClickListener {
    private final Context context;
    private final AD_LIST adItem;
    final VipHelper vipHelper;

    PlayStoreClickListener(VipHelper helper, Context context, AD_LIST adItem) {
        super();
        this.vipHelper = helper;
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v){
        vipHelper.openPlayStore(context, adItem.app_package, 0);
    }
};
