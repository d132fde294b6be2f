/*
 * Click listener that opens the owner themebot tab's search dialog, whichever view was clicked.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;

class ThemebotReloadClickListener implements View.OnClickListener {
    ThemebotReloadClickListener(TabContentThemebot owner) {
        this.owner = owner;
    }

    final TabContentThemebot owner;

    @Override
    public void onClick(View v) {
        this.owner.showSearchDialog();

    }
}
