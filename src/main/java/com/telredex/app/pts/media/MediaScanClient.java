/*
 * Callback side of MediaScanHelper. Once the scanner connects, it scans the path and MIME type
 * held in MediaScanHelper's static fields. When that scan completes, it disconnects the shared
 * connection.
 */
package com.telredex.app.pts.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

	public void onScanCompleted(String path, Uri uri) {
		
		MediaScanHelper.conn.disconnect();
	}

	public void onMediaScannerConnected() {
		
		try {
			MediaScanHelper.conn.scanFile(MediaScanHelper.scanPath, MediaScanHelper.mimeType);
		} catch (Exception e) {
			
		}
	}
}
