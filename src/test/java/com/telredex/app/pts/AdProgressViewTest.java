/*
 * Drives an AdProgressView inside a dialog on Robolectric's paused main looper. After the wait the
 * listener's completion fires once, the progress label shows a percentage and the server's banner
 * page loads. A second view, cancelled by its button, reports a cancel without another completion.
 */
package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdProgressViewTest {
	/**
	 * Counts each callback so the test can check that each fires exactly once and that cancelling
	 * does not also count as completing.
	 */
	static class Listener implements AdProgressListener {
		int completed, cancelled;

		public void onComplete() {
			completed++;
		}

		public void onCancel() {
			cancelled++;
		}
	}

	@Test
	public void waitDialogCountsDownThenShowsTheDownloadAndCanBeCancelled() throws Exception {
		ShellTestSupport.server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdProgressView view = new AdProgressView(activity);
		Listener listener = new Listener();
		view.setOnWaitCompleteListener(listener);
		PubDialog dialog = new DialogBuilder(activity).setTitle(R.string.download).setCustomView(view).create();
		dialog.show();
		assertEquals(activity.getString(R.string.download), ((TextView) dialog.findViewById(R.id.title)).getText().toString());

		// Moving the paused looper's clock ahead six seconds runs the countdown's delayed steps,
		// so the wait has to end within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, listener.completed);
		view.setMax(200);
		view.setProgress(50);
		// 50 out of a max of 200 is 50 * 100 / 200 = 25, shown as "25%".
		assertEquals("25%", ((TextView) view.findViewById(R.id.prog_dlg_rate)).getText().toString());
		// the download banner page comes from the server
		ShellTestSupport.waitFor(() -> view.webView.getVisibility() == android.view.View.VISIBLE);
		assertTrue(shadowOf(view.webView).getLastLoadedUrl().endsWith("/pages/download_banner.html"));

		AdProgressView second = new AdProgressView(activity);
		second.setOnWaitCompleteListener(listener);
		second.findViewById(R.id.cancel).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, listener.cancelled);
		// The second view shares the listener, so completed still being 1 shows that its cancel
		// did not also report completion.
		assertEquals(1, listener.completed);
	}
}
