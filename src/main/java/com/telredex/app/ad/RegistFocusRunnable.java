/*
 * Moves input focus to the focusView of the RegistActivity it was built with, each time it runs.
 */
package com.telredex.app.ad;

class RegistFocusRunnable implements Runnable {
	final RegistActivity activity;

	RegistFocusRunnable(RegistActivity registactivity) {
		activity = registactivity;
	}

	public void run() {
		activity.focusView.requestFocus();
	}
}
