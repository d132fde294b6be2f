/*
 * Final step of the "set as" flow: SettingsItemClickListener fills type and title, and the
 * download reports back here.
 */
package com.telredex.app.pts.ring;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/** Registers a fun ring downloaded for "set as" (msg.obj = its path) under the chosen type. */
class TabAlarmsCallback extends Handler {
	final TabContentAlarms owner;
	int type;
	String title;

	TabAlarmsCallback(TabContentAlarms owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null path skips registration.
		if (msg.obj != null) {
			owner.registerAudioFile(new File(msg.obj.toString()), type, title);
		}
	}
}
