/*
 * Runnable that shows the ad response's message in a dialog built on the ad view's context.
 */
package net.daum.adam.publisher.ads;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

class AdDialogRunnable implements Runnable {
	final AdView2 view;
	final AdResponse ad;

	AdDialogRunnable(AdView2 view, AdResponse ad) {
		this.view = view;
		this.ad = ad;
	}

	@Override
	public void run() {
		// A null response, or a retry count of exactly 500, shows nothing.
		if (ad != null && ad.getRetryCount() != 500) {

			if (ad.getMessage().length() > 0) {
				DialogHelper.getInstance().setMessage(ad.getMessage()).setContext(this.view.task.adView.getContext()).create()
						.show();

			}
		}
	}
}
