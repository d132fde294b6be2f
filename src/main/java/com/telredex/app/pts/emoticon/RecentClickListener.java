/*
 * Opens the recent tab's search dialog on every click of the attached view, holding no state other
 * than the tab.
 */
package com.telredex.app.pts.emoticon;

import android.view.View;

class RecentClickListener implements View.OnClickListener {

    final TabContentEmoticonRecent tabContent;

    RecentClickListener(TabContentEmoticonRecent tabContent) {
        this.tabContent = tabContent;
    }

        @Override
        public void onClick(View view) {
            tabContent.showSearchDialog();
        }
}
