/*
 * Polls the preview dialog's player every 500 ms while running is true. While it is playing, it
 * moves the seek bar to the current position in milliseconds. Errors are printed and the loop goes
 * on.
 */
package com.telredex.app.pts.ring;

class ProgressUpdater implements Runnable {
    
    final PreListenDialog player;
    
    
    ProgressUpdater ( PreListenDialog player ) {
        this.player = player;
    }

    public void run() {
        while ( player.running ) {
            try {
                Thread.sleep(500);
                if ( player.player != null && player.player.isPlaying() ) {
                    int position = player.player.getCurrentPosition();
                    player.seekBar.setProgress(position);
                }
            } catch ( Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
