/*
 * Click listener that opens the owner pop tab's search dialog, whichever view was clicked.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;

class PopReloadClickListener implements View.OnClickListener {
    PopReloadClickListener(TabContentPop owner) {
        this.owner = owner;
    }

    final TabContentPop owner;

    @Override
    public void onClick(View v) {
        this.owner.showSearchDialog();
    }
}
