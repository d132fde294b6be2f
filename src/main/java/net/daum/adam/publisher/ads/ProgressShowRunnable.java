/*
 * Runnable that shows the loader's progress dialog as cancelable with a loading message; a null
 * dialog is skipped.
 */
package net.daum.adam.publisher.ads;

class ProgressShowRunnable implements Runnable {

	final AgreeCommandRunnable loader;

	ProgressShowRunnable(AgreeCommandRunnable loader) {

		this.loader = loader;

	}

	@Override
	public void run() {
		if (loader.dialog != null) {
			loader.dialog.setMessage("Loading...");
			loader.dialog.setCancelable(true);
			loader.dialog.show();
		}
	}

}
