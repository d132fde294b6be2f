/*
 * Holds the app and secret keys, vendor and response listener for a popcode request, plus string
 * slots for a result, result code and popcode. Each field has a plain getter and setter with no
 * checks. Everything starts null except vendor, which starts as an empty string.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import com.IGAWorks.AdPOPcorn.interfaces.IPopCodeResponseListener;

public class PopCodeParameter {

	private String secretKey = null;
	private String appKey = null;
	
	private String result = null;
	private String resultCode = null;
	private String popCode = null;
	
	private IPopCodeResponseListener callback = null;
	
	private String vendor = "";
	
	public PopCodeParameter() {
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	
	/**
	 * The secret key comes first here; PopCodeSDK's constructor takes appKey first and swaps the
	 * order in its call.
	 */
	public void setSecretKeyAndappKey(String secretKey, String appKey) {
		this.secretKey = secretKey;
		this.appKey = appKey;
	}

	public String getSecretKey() {
		return this.secretKey;	
	}
	
	public String getAppKey() {
		return this.appKey;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
	
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	
	public void setPopCode(String popCode) {
		this.popCode = popCode;
	}
	
	public String getResult() {
		return this.result;
	}
	
	public String getResultCode() {
		return this.resultCode;
	}
	
	public String getPopCode() {
		return this.popCode;
	}
	
	public void setCallback(IPopCodeResponseListener callback) {
		this.callback = callback;
	}
	
	public IPopCodeResponseListener getCallback() {
		return this.callback;
	}
}
