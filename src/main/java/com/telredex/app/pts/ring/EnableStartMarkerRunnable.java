/*
 * Re-enables the start marker by setting startMarkerEnabled and restoring the marker to full
 * opacity, alpha 255.
 */
package com.telredex.app.pts.ring;

class EnableStartMarkerRunnable implements Runnable {

    final RingdroidEditActivity activity;
    
    EnableStartMarkerRunnable ( RingdroidEditActivity activity) {
        this.activity = activity;
    }
    
    public void run()
    {
        activity.startMarkerEnabled = true;
        activity.startMarker.setAlpha(255);
    }   

}
