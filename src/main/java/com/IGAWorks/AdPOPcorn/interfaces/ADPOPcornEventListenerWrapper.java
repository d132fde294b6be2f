/*
 * Passes each SDK event on to an optional app listener and skips the call when that listener is
 * null. OnCompletedEvent is the exception: it first asks the SDK to fetch reward items, so a
 * reward fetch happens even when no app listener is set.
 */
package com.IGAWorks.AdPOPcorn.interfaces;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK;

public class ADPOPcornEventListenerWrapper implements IAdPOPcornEventListener {

	private IAdPOPcornEventListener adPOPcornEventListener;
	private AdPOPcornSDK adPOPcornSDK;
	
	public ADPOPcornEventListenerWrapper(AdPOPcornSDK adSDK){
		this(adSDK,null);
	}
	

	public ADPOPcornEventListenerWrapper(AdPOPcornSDK adSDK,
			IAdPOPcornEventListener adPOPcornEventListener) {
		this.adPOPcornEventListener = adPOPcornEventListener;
		this.adPOPcornSDK = adSDK;
	}

	public void OnRequestedGetPopicon(IRequestGetPopiconResult result) {
		if (adPOPcornEventListener != null)
			adPOPcornEventListener.OnRequestedGetPopicon(result);
	}

	public void OnClickedPopicon() {
		if (adPOPcornEventListener != null)
			adPOPcornEventListener.OnClickedPopicon();
	}

	public void OnCompletedEvent(String message) {
		// Runs before the null check, so every completed event triggers a reward fetch.
		adPOPcornSDK.tryToGetRewardItem();
		if (adPOPcornEventListener != null)
			adPOPcornEventListener.OnCompletedEvent(message);
	}

	public void OnClosedAdPage() {
		if (adPOPcornEventListener != null)
			adPOPcornEventListener.OnClosedAdPage();
	}

}
