/*
 * Click listener that opens the owner category tab's search dialog, whichever view was clicked.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    ReloadClickListener(TabContentCategory owner) {
        this.owner = owner;
    }

    final TabContentCategory owner;

    @Override
    public void onClick(View v) {
        this.owner.showSearchDialog();
    }
}
