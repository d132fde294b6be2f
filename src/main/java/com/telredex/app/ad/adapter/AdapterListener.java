/*
 * Callback that AdListAdapter.load calls on the UI thread after every load, whether it succeeded
 * or failed.
 */
package com.telredex.app.ad.adapter;

/**
 * Told on the UI thread when the ad list adapter has its data.
 */
public interface AdapterListener {
	void onAdapterLoaded(AdListAdapter adapter);
}
