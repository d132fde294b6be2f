/*
 * Runs off the UI thread: it fetches the keywords, posts an AdapterUpdater to the UI thread to
 * show them, and queues the first rolling message on the shared refreshHandler 3 seconds later.
 */
package com.telredex.app.pts;

import android.app.Activity;

import java.util.ArrayList;

/** Fetches the real-time keywords, fills the list on the UI thread and starts its rolling. */
class TopicFetchRunnable implements Runnable {
	final TopicList topicList;
	private final Activity activity;

	TopicFetchRunnable(TopicList topicList, Activity activity) {
		this.topicList = topicList;
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList words = TopicList.fetchTopics(activity);
		activity.runOnUiThread(new AdapterUpdater(this, words));
		TopicList.refreshHandler.sendMessageDelayed(TopicList.refreshHandler.obtainMessage(0, topicList), 3000L);
	}
}
