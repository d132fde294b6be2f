/*
 * Opens the pop tab's search dialog on every click of the attached view; the listener holds no
 * state besides the tab.
 */
package com.telredex.app.pts.emoticon;

import android.view.View;

class PopClickListener implements View.OnClickListener {

    final TabContentEmoticonPop tabContent;


    PopClickListener(TabContentEmoticonPop tabContent) {
        this.tabContent = tabContent;
    }


        @Override
        public void onClick(View view) {
            tabContent.showSearchDialog();
        }
}
