/*
 * Dialog button handler that finishes the activity behind the select view; that view's context
 * must be an Activity, or the cast throws.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener{
    
    final RingSelectView selectView;
    
    FinishActivityListener ( RingSelectView selectView) {
        this.selectView = selectView;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        ((Activity)selectView.getContext()).finish();
    }
    
}
