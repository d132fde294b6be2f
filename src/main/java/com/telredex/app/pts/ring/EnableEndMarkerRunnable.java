/*
 * Re-enables the end marker by setting endMarkerEnabled and restoring the marker to full opacity,
 * alpha 255.
 */
package com.telredex.app.pts.ring;

class EnableEndMarkerRunnable implements Runnable {
    
    final RingdroidEditActivity activity;
    
    EnableEndMarkerRunnable ( RingdroidEditActivity activity ) {
        this.activity = activity;
    }
    
    public void run()
    {
        activity.endMarkerEnabled = true;
        activity.endMarker.setAlpha(255);
    }
    
}
