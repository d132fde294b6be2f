/*
 * Dialog button handler that finishes the edit activity whichever button was pressed, since the
 * button index is not checked.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener{

    final RingdroidEditActivity activity;
    
    
    FinishDialogListener ( RingdroidEditActivity activity ) {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
