/*
 * The cancel listener of the editor's loading dialog. It clears the activity's keepGoing flag,
 * which the loading progress reads.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {

    final RingdroidEditActivity activity;
    
    
    LoadCancelListener ( RingdroidEditActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Makes ProgressListener return false, which tells the loader to stop.
     */
    public void onCancel(DialogInterface dialog) {
        activity.keepGoing = false;
    }
}
