/*
 * A Handler that receives the path of a downloaded fun ring and opens it in RingdroidEditActivity
 * with an edit intent.
 */
package com.telredex.app.pts.ring;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/** Opens a downloaded fun ring (msg.obj = its path) in the ringtone editor. */
class DownloadCallback extends Handler {
	final TabContentAlarms owner;

	DownloadCallback(TabContentAlarms owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message without a path means nothing was downloaded, so the editor is not opened.
		if (msg.obj == null) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(msg.obj.toString()));
			// Names the editor class directly, so no other app can take the intent.
			intent.setClassName("com.telredex.app.pts", "com.telredex.app.pts.ring.RingdroidEditActivity");
			owner.getContext().startActivity(intent);
		} catch (Exception e) {
			// Any failure to start the editor is only logged.
			Log.e("Ringdroid", "Couldn't start editor");
		}
	}
}
