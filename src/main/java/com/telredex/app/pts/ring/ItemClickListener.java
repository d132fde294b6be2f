/*
 * List item handler that calls the select view's editSelected; the clicked view, position and id
 * are not passed on.
 */
package com.telredex.app.pts.ring;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final RingSelectView selectView;

    ItemClickListener ( RingSelectView selectView) {
        this.selectView = selectView;
    }

    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // edit the item
        selectView.editSelected();
    }

}
