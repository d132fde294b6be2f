/*
 * Marks the clicked view as the inventory tab's selected view, clearing the old one's background
 * to the "none" color, then calls showAppItems with null instead of a package name from a tag.
 */
package com.telredex.app.pts.emoticon;

import android.view.View;

import com.telredex.app.pts.R;

class TabSelectListener implements View.OnClickListener {

        final TabContentEmoticonInventory tabContent;


        TabSelectListener(TabContentEmoticonInventory tabContent) {
            this.tabContent = tabContent;
        }


    @Override
    public void onClick(View view) {
        if (tabContent.selectedView != null) tabContent.selectedView.setBackgroundColor(tabContent.context.getResources().getColor(R.color.none));

        tabContent.selectedView = view;

        view.setBackgroundResource(R.drawable.popup_section_icon_sel);

        tabContent.showAppItems(null);
    }

}
