/*
 * Click listener that switches the inventory tab content to tab index 1 whenever the attached view
 * is tapped.
 */
package com.telredex.app.pts.emoticon;

import android.view.View;

class InventoryTabClickListener implements View.OnClickListener {

    final TabContentEmoticonInventory tabContent;


    InventoryTabClickListener(TabContentEmoticonInventory tabContent) {
        this.tabContent = tabContent;
    }


    @Override
    public void onClick(View view) {
        tabContent.setTabChanged(1);
    }
}
