/*
 * Drives a repeating refresh: each handled message runs an AdContainerRefreshRunnable on the UI
 * thread, then queues message 0 on container.handler again 55 seconds later.
 */
package com.telredex.app.pts;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class AdContainerRefreshHandler extends Handler {
	final AdContainer container;

	AdContainerRefreshHandler(AdContainer panel) {
		this.container = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		synchronized (container.handler) {
			Activity activity = (Activity) container.getContext();
			activity.runOnUiThread(new AdContainerRefreshRunnable(this));
			container.handler.sendEmptyMessageDelayed(0, 55000L);
		}
	}
}
