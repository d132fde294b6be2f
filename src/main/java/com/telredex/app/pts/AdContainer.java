/*
 * The constructor starts AdSequenceLoader on a thread to fill networkOrder and creates the
 * AdContainerRefreshHandler that drives refreshAd. Each refresh asks the first network in the
 * order. The network's listeners report back through onAdResult, which either shows the view or
 * moves on to the next network in the order.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.daum.adam.publisher.ads.AdView2;

/**
 * The ad bar: reads the network order from the server ("ad_sequence"), and every 55 s loads a
 * banner from the first network in that order, falling back to the next one when a load fails.
 */
public class AdContainer extends FrameLayout {
	/**
	 * A network's id is its index here, and 0 is "none".
	 */
	static final String[] NETWORKS = { "none", "adam" };
	AdContainerRefreshHandler handler;
	/**
	 * Empty until the order is loaded, and refreshAd does nothing while it is empty.
	 */
	int[] networkOrder = {};
	View adamView;

	public AdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new AdContainerRefreshHandler(this);
		new Thread(new AdSequenceLoader(this)).start();
	}

	/**
	 * Unknown names map to 0, "none".
	 */
	int getNetworkId(String name) {
		for (int i = 0; i < NETWORKS.length; i++) {
			if (NETWORKS[i].equals(name)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Returns -1 when the network is not in the order, and onAdResult then tries no fallback.
	 */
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
			loadAd(networkOrder[0]);
		}
	}

	/** Asks the network for a banner; its listeners answer through onAdResult. */
	void loadAd(int networkId) {
		// Only id 1 produces a view, so the id 0 ("none") or any other id ends the chain there.
		if (networkId == 1) {
			// The AdView2 and its listeners are created once and reused on every refresh.
			if (adamView == null) {
				AdView2 adam = new AdView2(getContext());
				adam.setOnAdLoadedListener(new AdSuccessListener(this));
				adam.setOnAdFailedListener(new AdFailListener(this));
				adamView = adam;
			}
			((AdView2) adamView).loadAd();
		}
	}

	/** Shows a loaded ad, or drops the failed one and asks the next network in order. */
	void onAdResult(int networkId, int index, boolean success, View view) {
		if (success && view != null) {
			// A view that is already the child is left in place, so a refresh of the same view
			// does not flicker.
			if (view.getParent() != this) {
				removeAllViews();
				addView(view);
			}
		} else {
			removeView(view);
			// For example, with the order {1, 0}, a failure at index 0 asks network 0, which loads
			// nothing; a failure at the last index stops.
			if (index >= 0 && index + 1 < networkOrder.length) {
				loadAd(networkOrder[index + 1]);
			}
		}
	}

	public void stopAds() {
		// Drops the refresh handler's pending messages with what 0.
		handler.removeMessages(0);
	}
}
