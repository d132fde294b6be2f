package com.IGAWorks.AdPOPcorn.interfaces;

/** Callbacks of the popcode request. */
public interface IPopCodeResponseListener {
	void GetPopcodeResult(String result, String resultCode, String popcode, String responseMsg);

	void OverTimeResult(long executeTime);
}
