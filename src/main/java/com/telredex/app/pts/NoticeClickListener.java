/*
 * Handles taps on the one-line notice by logging an analytics event and then passing the notice's
 * second line to PtsUriHandler as a URI.
 */
package com.telredex.app.pts;

import android.net.Uri;
import android.view.View;

import com.telredex.app.pts.media.PtsUriHandler;

class NoticeClickListener implements View.OnClickListener {
	final NoticeFetchTask task;
	private final String[] lines;

	NoticeClickListener(NoticeFetchTask task, String[] lines) {
		this.task = task;
		this.lines = lines;
	}

	@Override
	public void onClick(View v) {
		com.analytics.sdk.AnalyticsSession.logEvent("Clicked one line notice");
		// A notice that has only its display line carries no link, so the tap is logged but
		// nothing opens.
		if (lines == null || lines.length < 2) {
			return;
		}
		Uri uri = Uri.parse(lines[1]);
		PtsUriHandler.handleUri(task.tab.getContext(), uri);
	}
}
