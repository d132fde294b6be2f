package com.telredex.app.pts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad bar that showed the outside ad networks' banners (no ad SDK is built in
 * here): it reads the network order from the server ("ad_sequence"), refreshes every 55 s, finds
 * no network to show and stays empty.
 */
public class AdContainer extends FrameLayout {
	static final String[] NETWORKS = { "none", "adam" };
	AdContainerRefreshHandler handler;
	int[] networkOrder = {};
	View adamView;

	public AdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new AdContainerRefreshHandler(this);
		new Thread(new AdSequenceLoader(this)).start();
	}

	int getNetworkId(String name) {
		for (int i = 0; i < NETWORKS.length; i++) {
			if (NETWORKS[i].equals(name)) {
				return i;
			}
		}
		return 0;
	}

	int indexOfNetwork(int networkId) {
		for (int i = 0; i < networkOrder.length; i++) {
			if (networkOrder[i] == networkId) {
				return i;
			}
		}
		return -1;
	}

	/** Starts the first network in order (called on the UI thread on each refresh). */
	void refreshAd() {
		if (networkOrder.length > 0) {
			onAdResult(networkOrder[0], 0, false, null);
		}
	}

	/** Shows a loaded ad, or asks the next network in order; with none left the bar stays empty. */
	void onAdResult(int networkId, int index, boolean success, View view) {
		if (success && view != null) {
			removeAllViews();
			addView(view);
		} else if (index >= 0 && index + 1 < networkOrder.length) {
			onAdResult(networkOrder[index + 1], index + 1, false, null);
		}
	}

	public void stopAds() {
		handler.removeMessages(0);
	}
}
