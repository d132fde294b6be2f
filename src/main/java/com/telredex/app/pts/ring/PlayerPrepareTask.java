/*
 * Prepares a PreListenDialog's MediaPlayer on a worker thread. If a local sourcePath is set, the
 * player is prepared directly. Otherwise the dialog's request is sent as a Packet to the server
 * for its type. The response stream is copied into temp.mp3 under external storage, and that file
 * becomes the data source before prepare. Any failure is printed, a toast is shown, and the dialog
 * is dismissed on the main looper.
 */
package com.telredex.app.pts.ring;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.network.HttpResult;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;

import java.io.File;
import java.io.FileOutputStream;

class PlayerPrepareTask implements Runnable {
    
    final PreListenDialog player;
    
    
    PlayerPrepareTask ( PreListenDialog player ) {
        this.player = player;
    }
    
    public void run() {
        try {
            
            if ( player.sourcePath != null ) {
                // directly prepare the audio player
                player.player.prepare();
            } else {
                // The URL is picked by the request's serverType, and the same request is wrapped
                // in the Packet that is sent.
                HttpResult http = PacketClient.openPacketStream(UrlUtils.serverUrl(player.request.serverType), new Packet(player.request));
                
                // saved in the directory
                File targetDir = new File(
                    Environment.getExternalStorageDirectory(),
                    "data/" + player.getContext().getPackageName() + "/" + "sorimoa"
                ); 
                
                if ( !targetDir.exists() ) {
                    targetDir.mkdirs();
                }
                
                
                // Any earlier temp.mp3 is deleted and created again empty, so the copy starts from
                // an empty file. The dialog keeps this File and deletes it when dismissed.
                player.tempFile = new File(targetDir, "temp.mp3");
                if ( player.tempFile.exists() ) {
                    player.tempFile.delete();
                }
                player.tempFile.createNewFile();
                
                // copy the stream into the file
                FileOutputStream os = new FileOutputStream(player.tempFile);
                org.apache.commons.io.IOUtils.copy(http.stream, os);
                
                http.stream.close();
                os.close();
                
                // setSourcePath clears request and sets the player's data source, which must
                // happen before prepare.
                player.setSourcePath(player.tempFile.getAbsolutePath());
                
                // ok, then prepare it
                player.player.prepare();
            }
            
        } catch ( Exception ex ) {
            // Failures are printed, then the user is told and the dialog is closed on the UI
            // thread, since onPrepared never runs.
            ex.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(player.getContext(), R.string.err_occur_while_loading, Toast.LENGTH_SHORT).show();
                    player.dismiss();
                }
            });
        }
    }
}
