/*
 * Background thread that first loads the activity's stored preferences into prefStore. It then
 * builds a MediaPlayer for the input file on the music stream and prepares it. prepare blocks
 * until the file is ready, so this work stays off the UI thread. An IOException from setDataSource
 * or prepare goes to showFinalAlert with the read-error text.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.telredex.app.pts.R;

import java.io.IOException;

class MediaPlayerLoadThread extends Thread {

    final RingdroidEditActivity activity;
    
    MediaPlayerLoadThread ( RingdroidEditActivity activity ) {
        this.activity = activity;
    }
    
    public void run() {
        activity.prefStore = 
            PrefsHelper.load(activity.getPreferences(Context.MODE_PRIVATE));
        System.out.println("Seek test done, creating media player.");
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(activity.inputFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // Assigned only after prepare succeeds. On an IOException, mediaPlayer keeps its
            // previous value and the read error is shown.
            activity.mediaPlayer = player;
        } catch (IOException e) {
            String errorMessage = activity.getResources().getText(R.string.read_error).toString();
            activity.showFinalAlert(e, errorMessage);
        }
    }
}
