/*
 * Shows the app items for the package name stored in the clicked view's tag and moves the
 * selection highlight from the previous selected view to this one.
 */
package com.telredex.app.pts.emoticon;

import android.view.View;

import com.telredex.app.pts.R;

class TabTagClickListener implements View.OnClickListener {

    final TabContentEmoticonInventory tabContent;


    TabTagClickListener(TabContentEmoticonInventory tabContent) {
        this.tabContent = tabContent;
    }


    @Override
    public void onClick(View view) {

            String pkg = (String) view.getTag();

            tabContent.showAppItems(pkg);

            // Runs after showAppItems, so the old highlight is cleared only once the items have
            // been requested.
            if ( tabContent.selectedView != null ) tabContent.selectedView.setBackgroundColor(tabContent.context.getResources().getColor(R.color.none));

            tabContent.selectedView = view;

            view.setBackgroundColor(tabContent.context.getResources().getColor(R.color.select_stamp_icon));
            view.setBackgroundResource(R.drawable.popup_section_icon_sel);
    }


}
