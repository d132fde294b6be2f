/*
 * Receives the media scanner's completion callback, but only for the file it was built with. For
 * that file it puts the resulting content URI as a "uri" string in a Bundle and posts it to the
 * work view's handler, which moves the result onto that handler's thread.
 */
package com.telredex.app.pts.ktp;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import java.io.File;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final ImageWorkView view;
	private final File file;
	
	MediaScanListener(ImageWorkView workView, File scannedFile) {
		this.view = workView;
		this.file = scannedFile;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Other scans can report through the same callback, so paths that do not match this file's
		// absolute path are ignored.
		if (path.equals(this.file.getAbsolutePath())) {
			Message message = this.view.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("uri", uri.toString());
			message.setData(bundle);
			this.view.handler.sendMessage(message);
		}
	}
}
