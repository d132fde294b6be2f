/*
 * On long press, reads a package name from the view's tag and asks the inventory tab to uninstall
 * it, except for the app's own base package, which only shows a toast.
 */
package com.telredex.app.pts.emoticon;

import android.view.View;
import android.widget.Toast;

import com.telredex.app.pts.R;

class TabLongClickListener implements View.OnLongClickListener {

    final TabContentEmoticonInventory tabContent;


    TabLongClickListener(TabContentEmoticonInventory tabContent) {
        this.tabContent = tabContent;
    }


    @Override
    public boolean onLongClick(View view) {

        String pkg = (String) view.getTag();

        if ( pkg.equals("com.telredex.app.pts") ) {

            Toast.makeText(tabContent.context, R.string.deleteFailure_baseTheme, Toast.LENGTH_SHORT).show();

        }else {
            tabContent.uninstallPackage(pkg);
        }

        // Returning false reports the long click as unconsumed.
        return false;
    }

}
