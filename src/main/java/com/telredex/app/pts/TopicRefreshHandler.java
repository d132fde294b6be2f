/*
 * Uses the main looper, so it can be built on any thread and still touch views.
 */
package com.telredex.app.pts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0 (obj: the TopicList) rolls the list on to its next keyword every 3 s. */
class TopicRefreshHandler extends Handler {
	TopicRefreshHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		TopicList list = (TopicList) msg.obj;
		int count = list.getCount();
		if (msg.what != 0 || count == 0) {
			return;
		}
		// Wraps after the last keyword: with 5 keywords, index 4 becomes 0. Each message posts the
		// next, so one message keeps the rolling going, and an empty list ends the chain.
		list.selectedIndex = (list.selectedIndex + 1) % count;
		TopicList.scrollToCenter(list, list.selectedIndex);
		if (list.scrollCompletedListener != null) {
			list.scrollCompletedListener.onComplete();
		}
		sendMessageDelayed(obtainMessage(0, list), 3000L);
	}
}
