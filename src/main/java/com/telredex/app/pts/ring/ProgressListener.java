/*
 * Load-progress callback for the edit activity. It updates the progress dialog at most once per
 * 100 ms; for example, fraction 0.25 with max 100 sets 25. It returns the activity's keepGoing
 * flag as its result.
 */
package com.telredex.app.pts.ring;

import com.telredex.app.pts.ring.soundfile.ProgressCallback;

class ProgressListener implements ProgressCallback
{
    final RingdroidEditActivity activity;
    
    ProgressListener ( RingdroidEditActivity activity) {
        this.activity = activity;
    }
    
    /**
     *    Called while the sound file is being loaded.
     */
    public boolean onProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        if (now - activity.lastUpdateTime > 100) {
            activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * fractionComplete));
            activity.lastUpdateTime = now;
        }
        return activity.keepGoing;
    }
    
}
