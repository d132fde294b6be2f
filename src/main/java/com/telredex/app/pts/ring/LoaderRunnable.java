/*
 * Posted by FileLoadThread after a successful load, so the activity's setupWaveform runs on the
 * handler's thread.
 */
package com.telredex.app.pts.ring;

class LoaderRunnable implements Runnable {
    final FileLoadThread loader;
    
    LoaderRunnable ( FileLoadThread loader ) {
        this.loader = loader;
    }

    public void run() {
        loader.activity.setupWaveform();
        
    }

}
