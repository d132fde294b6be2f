/*
 * Starts a one-shot media scan of a single file. scanMedia stores the path and MIME type in static
 * fields, then connects, and the shared MediaScanClient reads those fields when the connection is
 * up.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
    private static MediaScannerConnection.MediaScannerConnectionClient scanClient;
    static String path;
    static MediaScannerConnection connection;
    static String mimeType;

    static {
        scanClient = new MediaScanClient();
    }

    public static void scanMedia(final Context context, String filePath, String fileMimeType) {
        // These must be set before connect, because the client reads them only in
        // onMediaScannerConnected.
        MediaScanner.path = filePath;
        MediaScanner.mimeType = fileMimeType;
        MediaScanner.connection = new MediaScannerConnection(context, MediaScanner.scanClient);
        MediaScanner.connection.connect();
    }
}
