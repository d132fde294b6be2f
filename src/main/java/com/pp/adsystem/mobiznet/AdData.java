/*
 * One ad record kept by AdDataStore. It holds the package to watch, the URL to open, the
 * notification text and the time its tracking began.
 */
package com.pp.adsystem.mobiznet;

public class AdData {
	final AdDataStore store;
	
	int idx = 0;
	/**
	 * Epoch milliseconds. The 30-minute notification delay and the one-hour install window are
	 * both counted from this value.
	 */
	long checkTime = 0;
	int adNum = 0;
	String packageName = "";
	String targetUrl = "";
	String notiMessage = "";
	/**
	 * "0" marks an ad still waiting for its notification. markNotified sets it to "1".
	 */
	String notiFlag = "";
	
	public AdData(AdDataStore db, int newIdx)
	{
		store = db;

		idx = newIdx;
	}
	
	public int getIdx(){
		return idx;
	}
	
	public long getCheckTime(){
		return checkTime;
	}
	
	public int getAdNum(){
		return adNum;
	}
	
	public String getPackageName(){
		return packageName;
	}
	
	public String getTargetUrl(){
		return targetUrl;
	}
	
	public String getNotiMessage(){
		return notiMessage;
	}
	
	public String getNotiFlag(){
		return notiFlag;
	}
	
	public void setCheckTime(long newTime){
		checkTime = newTime;
	}
	
	public void setAdNum(int num){
		adNum = num;
	}
	
	public void setPackageName(String name){
		packageName = name;
	}
	
	public void setTargetUrl(String url){
		targetUrl = url;
	}
	
	public void setNotiMessage(String msg){
		notiMessage = msg;
	}
	
	public void setNotiFlag(String flag){
		notiFlag = flag;
	}
}
