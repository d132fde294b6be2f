/*
 * Runs on the UI thread after ThemeDetailLoader. With no themeItem, it triggers back navigation in
 * the host activity; otherwise it hides the loading state and builds the info view.
 */
package com.telredex.app.pts.commontheme;

import android.support.v4.app.FragmentActivity;

import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.VipZoneActivity;

class ThemeDetailUiUpdater implements Runnable {

	final ThemeDetailLoader loader;

	ThemeDetailUiUpdater(ThemeDetailLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (this.loader.fragment.themeItem == null) { 
			FragmentActivity activity = this.loader.fragment.getActivity();
			if (activity != null) {
				// The cast depends on vipMode matching the hosting activity's actual class.
				if (loader.fragment.vipMode) {
					((VipZoneActivity) activity).onBackPressed();
				} else {
					((PhoneThemeShopFragActivity) activity).onBackPressed();
				}
			}
		} else {
			this.loader.fragment.showLoading(false);
			try {
				this.loader.fragment.setupInfoView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
