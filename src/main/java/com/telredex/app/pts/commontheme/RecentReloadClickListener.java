/*
 * Click listener that opens the owner recent tab's search dialog, whichever view was clicked.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;

class RecentReloadClickListener implements View.OnClickListener {
    RecentReloadClickListener(TabContentRecent owner) {
        this.owner = owner;
    }

    final TabContentRecent owner;

    @Override
    public void onClick(View v) {
        this.owner.showSearchDialog();
    }
}
