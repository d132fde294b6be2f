/*
 * Applies a zoom level to the waveform. Focus moves to the start marker first. The level and the
 * activity's playerListener are then set on the waveform, and the display is redrawn.
 */
package com.telredex.app.pts.ring;

class ZoomRunnable implements Runnable {

    final RingdroidEditActivity activity;
    private final int zoomLevel;
    
    
    ZoomRunnable ( RingdroidEditActivity activity, int zoomLevel) {
        this.activity = activity;
        this.zoomLevel = zoomLevel;
    }
    
    public void run()
    {
        // focus the start marker
        activity.startMarker.requestFocus();
        activity.updateFocus(activity.startMarker);

        // set the level
        activity.waveform.setZoomLevel(zoomLevel);
        activity.waveform.setListener(activity.playerListener);

        // refresh the display
        activity.updateDisplay();
    }

}
