/*
 * Reads the stored result of the seek test from the given preferences.
 */
package com.telredex.app.pts.ring;

import android.content.SharedPreferences;

/**
 * The editor's stored seek test: whether the player can start a segment by seeking into the
 * file. Until a result is stored, seeking is taken to work.
 */
class PrefsHelper {
	static final String SEEK_TEST_RESULT = "seek_test_result";

	static boolean load(SharedPreferences prefs) {
		// True is the default when no result has been stored yet.
		return prefs.getBoolean(SEEK_TEST_RESULT, true);
	}
}
