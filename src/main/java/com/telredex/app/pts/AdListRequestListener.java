/*
 * On click, requests the ad list only when VipHelper.isVupServiceExtend allows it for this
 * activity, and the reply goes to the activity's handler. Otherwise a short toast is shown, and
 * any exception from the request is dropped without a message.
 */
package com.telredex.app.pts;

import android.view.View;
import android.widget.Toast;

import com.telredex.packet.pts.VipHelper;

class AdListRequestListener implements View.OnClickListener {
    final VipZoneActivity activity;

    AdListRequestListener(VipZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (VipHelper.isVupServiceExtend(activity)) {
            try {
                VipHelper.requestAdList(activity, 0, activity.handler);
            } catch (Exception ignored) {
            }
        } else
            Toast.makeText(activity, R.string.vipservice_possible_before_oneday, Toast.LENGTH_SHORT).show();
    }
}
