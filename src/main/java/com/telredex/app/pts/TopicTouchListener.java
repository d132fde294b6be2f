/*
 * Pauses the keyword rolling on touch down through cancelRefresh and posts the rolling message
 * again 3 seconds after release or cancel. Returning false leaves the touch to the list's normal
 * handling.
 */
package com.telredex.app.pts;

import android.view.MotionEvent;
import android.view.View;

/** Stops the rolling while the user touches the list and restarts it on release. */
class TopicTouchListener implements View.OnTouchListener {
	private final TopicList topicList;

	TopicTouchListener(TopicList topicList) {
		this.topicList = topicList;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			topicList.cancelRefresh();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			TopicList.refreshHandler.sendMessageDelayed(TopicList.refreshHandler.obtainMessage(0, topicList), 3000L);
		}
		return false;
	}
}
