/*
 * Holds an app key, vendor, hash key and activity name as plain strings. Each starts as an empty
 * string rather than null, so getters never return null until a setter is given null.
 */
package com.IGAWorks.AdPOPcorn.cores.tracer;

public class ATParameter {	
	private String appKey = "";
	private String vendor = "";
	private String hashkey = "";
	private String activity = "";
	
	public void setAppkey(String appkey){
		this.appKey = appkey;
	}
	
	public String getAppKey(){
		return this.appKey;
	}
	
	public void setVendor(String vendor){
		this.vendor = vendor;
	}
	
	public String getVendor(){
		return this.vendor;
	}
	
	public void setHashkey(String hashkey){
		this.hashkey = hashkey;
	}
	
	public String getHashKey(){
		return this.hashkey;
	}
	
	public void setActivity(String activity){
		this.activity = activity;
	}
	
	public String getActivity(){
		return this.activity;
	}
}
