/*
 * Runnable that calls the edit activity's updateDisplay, for posting to a handler when the display
 * must be redrawn.
 */
package com.telredex.app.pts.ring;

// refreshes the display
class RefreshRunnable implements Runnable {
    final RingdroidEditActivity activity;
    
    RefreshRunnable ( RingdroidEditActivity activity ) {
        this.activity = activity;
    }
    
    public void run() {

        activity.updateDisplay();

    }

}
