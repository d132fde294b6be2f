/*
 * Button handler with an empty body, used for the "no" answer of the notification prompt.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener() { }
	
	@Override
	public void onClick(DialogInterface dialog, int which) { }
}
