package com.telredex.app.pts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Shared waiting for the shell tests: runs the main looper until a condition holds (bounded). */
final class ShellTestSupport {
	private ShellTestSupport() {
	}

	/**
	 * Starts this sandbox's stand-in server and points the app at it (a test class run in another
	 * Robolectric sandbox starts a server of its own and may have pointed "pts.server" there).
	 */
	static void server() throws Exception {
		System.setProperty("pts.server", standin.StandInServer.start().baseUrl());
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static void waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the activity finishes; returns the activities it started, in start order. */
	static List<Intent> startedUntilFinished(Activity activity) throws Exception {
		waitFor(activity::isFinishing);
		List<Intent> started = new ArrayList<Intent>();
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			started.add(0, intent);
		}
		return started;
	}
}
