/*
 * Acts on the button choice for a newly registered ringtone, read from the message's arg1. One id
 * makes the stored URI the default ringtone. The other opens ChooseContactActivity with that URI
 * as its data, for editing.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.telredex.app.pts.R;

class RingtoneHandler extends Handler {
	private final Context context;
	private final Uri uri;
	
	RingtoneHandler(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}
	
	@Override
	public void handleMessage(Message response) {
		switch (response.arg1) {
		case R.id.button_make_default:
			RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
			Toast.makeText(context, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
			break;
		case R.id.button_choose_contact:
			// A failure to start the contact screen is printed and logged, so no exception leaves
			// handleMessage.
			try {
				Intent intent = new Intent(Intent.ACTION_EDIT, uri);
				intent.setClassName("com.telredex.app.pts", "com.telredex.app.pts.ring.ChooseContactActivity");
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Ringdroid", "Couldn't open Choose Contact window");
			}
			break;
		}
	}
}
