/*
 * UI-thread step after MakerProfileLoader that rebinds the fragment's info, logging and swallowing
 * any exception.
 */
package com.telredex.app.pts.commontheme;

class MakerProfileUiUpdater implements Runnable {

	final MakerProfileLoader loader;

	MakerProfileUiUpdater(MakerProfileLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		try {
			this.loader.fragment.bindInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
