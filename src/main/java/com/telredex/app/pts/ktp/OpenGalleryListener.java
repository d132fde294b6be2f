/*
 * Positive button of the save-result dialog: it opens the saved image URI with an ACTION_VIEW
 * intent from the work view's context. If no app can handle the intent, the exception is logged
 * and a short toast is shown. The dialog is dismissed in both cases.
 */
package com.telredex.app.pts.ktp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.telredex.app.pts.R;

class OpenGalleryListener implements DialogInterface.OnClickListener {
	final SaveResultHandler parent;
	private final Uri uri;
	
	OpenGalleryListener(SaveResultHandler handler, Uri imageUri) {
		this.parent = handler;
		this.uri = imageUri;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			parent.view.getContext().startActivity(intent);
		} catch(ActivityNotFoundException exception) {
			exception.printStackTrace();
			Toast.makeText(parent.view.getContext(), R.string.cannot_found_gallery, Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}

}
