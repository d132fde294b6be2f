/*
 * Positive-button handler of the notification prompt in registerRingtone. It makes the stored URI
 * the default notification sound, not the default ringtone as RingtoneHandler does.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;

class SetDefaultClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final Uri uri;
	
	SetDefaultClickListener(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
	}
}
