/*
 * Opens VipZoneActivity when ThemeNavi's recommend image is tapped. It retargets the current
 * activity's own intent, so that intent's extras carry over, and the navi's context must be an
 * Activity.
 */
package com.telredex.app.pts.navi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telredex.app.pts.VipZoneActivity;

class VipZoneClickListener implements View.OnClickListener {
    final ThemeNavi navi;

    VipZoneClickListener(ThemeNavi navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(View view) {
        Intent intent = ((Activity)navi.getContext()).getIntent();
        intent.setClass(navi.getContext(), VipZoneActivity.class);
        navi.getContext().startActivity(intent);
    }
}
