/*
 * Posted to the UI thread by the nickname change task when automatic relogin fails; it shows the
 * relogin message.
 */
package com.telredex.app.ad;

import android.widget.Toast;

class ReloginToastTask implements Runnable {

	final NickChangeTask task;

	ReloginToastTask(NickChangeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.listener.activity, ResString.relogin_msg,
				Toast.LENGTH_SHORT).show();
	}
}
