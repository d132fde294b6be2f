/*
 * Switches the themebot tab between its recent and pop listings. The clicked button's id picks the
 * req value, selects that button and deselects the other. The request for the owner's server type
 * is then loaded through the owner's requestHandler.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;

import com.telredex.app.pts.R;
import com.telredex.packet.pts.Request;

class ThemebotFilterClickListener implements View.OnClickListener {
    ThemebotFilterClickListener(TabContentThemebot owner, View recentView, View popView) {
        this.owner = owner;
        this.recentView = recentView;
        this.popView = popView;
    }

    final TabContentThemebot owner;

    private final View recentView;

    private final View popView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Request request = new Request(this.owner.getServerType());
        if (id == R.id.recent) {
            request.params.put("req", "item_list_themebot_recent");
            this.recentView.setSelected(true);
            this.popView.setSelected(false);
        } else if (id == R.id.pop) {
            request.params.put("req", "item_list_themebot_pop");
            this.recentView.setSelected(false);
            this.popView.setSelected(true);
        }
        // Any other view id still starts a load, with a request that has no req parameter.
        this.owner.startLoading(request, this.owner.requestHandler);
    }
}
