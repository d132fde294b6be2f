/*
 * Click handler that forwards any click to the select view's openRecorder, whichever view was
 * clicked.
 */
package com.telredex.app.pts.ring;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final RingSelectView selectView;
    
    ButtonClickListener ( RingSelectView selectView) {
        this.selectView = selectView;
    }
    
    public void onClick(View v) {
        selectView.openRecorder();
    }
}
