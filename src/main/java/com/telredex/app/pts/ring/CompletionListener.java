/*
 * Passes the MediaPlayer end-of-playback event to the edit activity's onPlaybackComplete, ignoring
 * the player argument, with calls serialized by synchronized.
 */
package com.telredex.app.pts.ring;

import android.media.MediaPlayer;

class CompletionListener  implements MediaPlayer.OnCompletionListener {
    final RingdroidEditActivity activity;
    
    
    CompletionListener ( RingdroidEditActivity activity ) {
        this.activity = activity;
    }
    
    public synchronized void onCompletion(MediaPlayer arg0) {
        activity.onPlaybackComplete();
    }
}
