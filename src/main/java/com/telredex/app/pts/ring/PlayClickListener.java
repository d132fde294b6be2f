/*
 * Click handler that starts playback in the edit activity through startPlayback, whichever view
 * sent the click.
 */
package com.telredex.app.pts.ring;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final RingdroidEditActivity activity;
    
    
    PlayClickListener ( RingdroidEditActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View sender) {
        activity.startPlayback();
    }
}
