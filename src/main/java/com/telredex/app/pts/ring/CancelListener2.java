package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class CancelListener2 implements DialogInterface.OnCancelListener {

    final RingdroidEditActivity activity;
    
    
    CancelListener2 ( RingdroidEditActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Makes ProgressListener return false, which tells the loader to stop.
     */
    public void onCancel(DialogInterface dialog) {
        activity.keepGoing = false;
    }
}
