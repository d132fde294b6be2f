/*
 * Runs on the handler's thread after a media scan. It shows a success toast, reads the "uri"
 * string from the message data, and asks whether to open the image in the gallery. Yes goes to
 * OpenGalleryListener, and no only dismisses the dialog.
 */
package com.telredex.app.pts.ktp;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telredex.app.pts.R;

class SaveResultHandler extends Handler {
	final ImageWorkView view;
	
	SaveResultHandler(ImageWorkView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Context context = view.getContext();
		Toast.makeText(context, R.string.file_save_success, Toast.LENGTH_SHORT).show();
		// This expects the "uri" entry that MediaScanListener puts in the bundle; a message
		// without it leaves no string to parse.
		Uri uri = Uri.parse(msg.getData().getString("uri"));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.notice2);
		builder.setMessage(R.string.move_gallery);
		builder.setPositiveButton(android.R.string.yes, new OpenGalleryListener(this, uri));
		builder.setNegativeButton(android.R.string.no, new NegativeDismissListener(this));
		builder.create().show();
	}
}
