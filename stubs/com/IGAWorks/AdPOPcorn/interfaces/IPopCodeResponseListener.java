package com.IGAWorks.AdPOPcorn.interfaces;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's popcode response listener interface.
 * Callbacks of the popcode request.
 */
public interface IPopCodeResponseListener {
	void GetPopcodeResult(String result, String resultCode, String popcode, String responseMsg);

	void OverTimeResult(long executeTime);
}
