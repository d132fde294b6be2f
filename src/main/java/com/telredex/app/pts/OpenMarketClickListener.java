/*
 * Dialog button listener that opens the store details page of one fixed app through
 * MarketLauncher, whichever button fired.
 */
package com.telredex.app.pts;

import android.content.DialogInterface;

import com.telredex.app.pts.media.MarketLauncher;

class OpenMarketClickListener implements DialogInterface.OnClickListener {
	final PhoneThemeShopActivity activity;

	OpenMarketClickListener(PhoneThemeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MarketLauncher.launch(activity, "market://details?id=kr.co.haiu.app2");
	}
}
