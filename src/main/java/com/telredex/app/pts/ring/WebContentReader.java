/*
 * Script bridge registered by BellstorePurchaseView. In purchase mode, when the page HTML contains
 * the already-purchased error marker, it posts ShowPurchaseRunnable to the UI thread, because
 * script calls do not arrive on the UI thread.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class WebContentReader {
	final BellstorePurchaseView owner;
	
	public WebContentReader(BellstorePurchaseView owner) {
		this.owner = owner;
	}

	@JavascriptInterface
	public void readContent(String html) {
		if (owner.purchaseMode) {
			if (html != null && 
				(html.contains("E006,기구매컨텐츠"))
				) {
				// The cast requires the owner view to have been created with an Activity as its
				// context.
				Activity activity = (Activity) owner.getContext();
				activity.runOnUiThread(new ShowPurchaseRunnable(this, activity));
			}
		}
	}
}
