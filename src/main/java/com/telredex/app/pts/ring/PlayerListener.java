/*
 * Callbacks for marker interaction: drawing, touch start, move and end, left and right steps with
 * a velocity, enter, key release and focus. ZoomRunnable hands the activity's instance to the
 * waveform.
 */
package com.telredex.app.pts.ring;

public interface PlayerListener {
    void markerDraw();
    void markerTouchStart(MarkerView marker, float pos);
    void markerTouchMove(MarkerView marker, float pos);
    void markerTouchEnd(MarkerView marker);
    void markerLeft(MarkerView marker, int velocity);
    void markerRight(MarkerView marker, int velocity);
    void markerEnter(MarkerView marker);
    void markerKeyUp();
    void markerFocus(MarkerView marker);
}
