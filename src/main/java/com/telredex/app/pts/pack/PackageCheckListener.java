/*
 * Toggles one row's checked state in the tab's item list when it is clicked, and keeps the
 * select-all box in step.
 */
package com.telredex.app.pts.pack;

import android.util.SparseBooleanArray;
import android.view.View;

class PackageCheckListener implements View.OnClickListener {

    private final int position;

    final DownloadListAdapter selection;

    PackageCheckListener(DownloadListAdapter selection, int position) {
        this.selection = selection;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SparseBooleanArray items = selection.tab.itemList
            .getCheckedItemPositions();
        int size = items.size();
        int checked = 0;
        boolean wasChecked = false;

        // Entries can hold false, so only true values are counted, and the loop stops at the
        // clicked position when that position is checked. Example: three themes with rows 0 and 1
        // checked, and row 2 clicked. The loop counts 2, row 2 becomes checked, the count becomes
        // 3, and 3 equals the length, so select-all is ticked.
        for (int i = 0; i < size; ++i) {
            boolean isChecked = items.valueAt(i);

            if (isChecked) {
                checked += 1;

                if (items.keyAt(i) == position) {
                    wasChecked = true;
                    break;
                }
            }
        }

        selection.tab.itemList.setItemChecked(position,
            !wasChecked);

        if (wasChecked) {
            checked -= 1;
        } else {
            checked += 1;
        }

        selection.tab.selectAllBox.setChecked(selection.tab.themeItems.length == checked);
    }
}
