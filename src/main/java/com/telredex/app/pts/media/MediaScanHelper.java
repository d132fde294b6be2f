/*
 * Asks the system media scanner to index one file. scanMedia stores the path and MIME type in
 * static fields that MediaScanClient reads on connect, so only one scan can be pending. A second
 * call before the first connects replaces the stored path and the connection.
 */
package com.telredex.app.pts.media;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanHelper {
	
	static String scanPath;
	
	static String mimeType;
	
	static MediaScannerConnection conn;
	
	private static MediaScannerConnection.MediaScannerConnectionClient client = new MediaScanClient();
	
	public static void scanMedia(Context context, String path, String mimeType) {
		
		MediaScanHelper.scanPath = path;
		MediaScanHelper.mimeType = mimeType;
		
		MediaScanHelper.conn = new MediaScannerConnection(context, client);
		MediaScanHelper.conn.connect();
	}
}
