/*
 * Callback for the connection that MediaScanner opens. Once connected, it scans the path and MIME
 * type held in MediaScanner's static fields, and it disconnects that same connection when the scan
 * completes.
 */
package com.telredex.app.ad;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        MediaScanner.connection.disconnect();
    }

    @Override
    public void onMediaScannerConnected() {
        try {
            MediaScanner.connection.scanFile(MediaScanner.path, MediaScanner.mimeType);
        } catch (Exception e) {
        }
    }
}
