/*
 * Progress callback for reading the saved file back; it ignores the fraction and returns true
 * every time.
 */
package com.telredex.app.pts.ring;

import com.telredex.app.pts.ring.soundfile.ProgressCallback;

class SaveProgressListener  implements ProgressCallback {
    final SaveThread saver;
    
    SaveProgressListener ( SaveThread saver) {
        this.saver = saver;
    }
    
    public boolean onProgress(double fractionComplete) {
        return true;
    }

}
