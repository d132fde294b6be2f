/*
 * A counter record for one ad number: how often it is shown and how many checks have been made.
 * AdDataStore reads and writes it.
 */
package com.pp.adsystem.mobiznet;

public class AdCheck {
	final AdDataStore store;
	
	/**
	 * Record id, set only by the constructor.
	 */
	int idx = 0;
	int adNum = 0;
	int adFrequency = 0;
	int checkCount = 0;
	
	public AdCheck(AdDataStore db, int newIdx)
	{
		store = db;

		idx = newIdx;
	}
	
	public int getIdx(){
		return idx;
	}
	
	public void setAdNum(int num){
		adNum = num;
	}
	
	public int getAdNum(){
		return adNum;
	}
	
	public void setAdFrequency(int freq){
		adFrequency = freq;
	}
	
	public int getAdFrequency(){
		return adFrequency;
	}
	
	public void setCheckCount(int count){
		checkCount = count;
	}
	
	public int getCheckCount(){
		return checkCount;
	}
}
