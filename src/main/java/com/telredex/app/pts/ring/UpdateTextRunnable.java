/*
 * Copies startPos and endPos into the time fields as formatted times every 100 ms. A field is
 * rewritten only when its position changed since the last write and the user is not editing it. It
 * reposts whatever runnable activity.updateRunnable holds.
 */
package com.telredex.app.pts.ring;

// updates the position texts and reschedules itself
class UpdateTextRunnable implements Runnable {

    final RingdroidEditActivity activity;
    
    UpdateTextRunnable ( RingdroidEditActivity activity ) {
        this.activity = activity;
    }
    
    public void run() {
        if(activity.startPos != activity.lastStartPos && !activity.startText.hasFocus())
        {
            activity.startText.setText(activity.formatTime(activity.startPos));
            activity.lastStartPos = activity.startPos;
        }
        if(activity.endPos != activity.lastEndPos && !activity.endText.hasFocus())
        {
            activity.endText.setText(activity.formatTime(activity.endPos));
            activity.lastEndPos = activity.endPos;
        }
        activity.handler.postDelayed(activity.updateRunnable, 100L);
    }

}
