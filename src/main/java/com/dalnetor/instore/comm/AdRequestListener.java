/*
 * Callbacks for AdRequester.requestAd: success or failure, then finish.
 */
package com.dalnetor.instore.comm;

public interface AdRequestListener {
	public void onSuccess();

	public void onFailure();

	public void onFinish();
}
