/*
 * Runnable that cancels and then dismisses the loader's progress dialog, and does nothing when the
 * loader has none.
 */
package net.daum.adam.publisher.ads;

class ProgressDismissRunnable implements Runnable {

	final AgreeCommandRunnable loader;

	ProgressDismissRunnable(AgreeCommandRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void run() {

		if (loader.dialog != null) {
			loader.dialog.cancel();
			loader.dialog.dismiss();
		}
	}

}
