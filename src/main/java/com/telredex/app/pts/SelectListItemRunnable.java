/*
 * Runnable that selects the item at the stored index in the activity's themeNavi list when it
 * runs.
 */
package com.telredex.app.pts;

class SelectListItemRunnable implements Runnable {
	final PhoneThemeShopActivity activity;
	private final int index;

	SelectListItemRunnable(PhoneThemeShopActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.themeNavi.setListSelected(index);
	}
}
