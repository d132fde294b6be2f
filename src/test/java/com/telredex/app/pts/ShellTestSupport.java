/*
 * Gives the shell tests a server, a way to wait, and the ordered list of activities a finished
 * screen started. waitFor hands off to the shop tests' helper, so both sets of tests wait the same
 * way.
 */
package com.telredex.app.pts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.telredex.app.pts.commontheme.ShopTestSupport;

/** Shared waiting for the shell tests: runs the main looper until a condition holds (bounded). */
final class ShellTestSupport {
	private ShellTestSupport() {
	}

	/**
	 * Starts this sandbox's stand-in server and points the app at it (a test class run in another
	 * Robolectric sandbox starts a server of its own and may have pointed "pts.server" there).
	 */
	static void server() throws Exception {
		// Set on every call: the property applies to the whole process, while the server belongs
		// to one sandbox.
		System.setProperty("pts.server", standin.StandInServer.start().baseUrl());
	}

	static void waitFor(ShopTestSupport.Check check) throws Exception {
		ShopTestSupport.waitFor(check);
	}

	/** Waits until the activity finishes; returns the activities it started, in start order. */
	static List<Intent> startedUntilFinished(Activity activity) throws Exception {
		waitFor(activity::isFinishing);
		List<Intent> started = new ArrayList<Intent>();
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			// Inserting each intent at index 0 reverses the newest-first order the shadow gives,
			// which leaves the list in start order.
			started.add(0, intent);
		}
		return started;
	}
}
