/*
 * Handles taps on a category tab's recent and pop buttons. Each tap builds a request for the
 * owner's server type with this item's categoryId and a req value picked by the tapped button's
 * id. It marks that button selected and the other unselected, then asks the owner to load the
 * request with its result handler.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;

import com.telredex.app.pts.R;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.Request;

class CategoryFilterClickListener implements View.OnClickListener {
    CategoryFilterClickListener(TabContentCategory owner, CategoryItem item, View recentView, View popView) {
        this.owner = owner;
        this.item = item;
        this.recentView = recentView;
        this.popView = popView;
    }

    final TabContentCategory owner;

    private final CategoryItem item;

    private final View recentView;

    private final View popView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Request request = new Request(this.owner.getServerType());
        request.params.put("categoryId", String.valueOf(this.item.id));
        if (id == R.id.recent) {
            request.params.put("req", "category_recent_items");
            this.recentView.setSelected(true);
            this.popView.setSelected(false);
        } else if (id == R.id.pop) {
            request.params.put("req", "category_recent_pop");
            this.recentView.setSelected(false);
            this.popView.setSelected(true);
        }
        this.owner.startLoading(request, this.owner.getRequestResultHandler());
    }
}
