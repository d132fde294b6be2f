/*
 * List of AdData with lookup and removal by ad number, record id or check time.
 */
package com.pp.adsystem.mobiznet;

import java.util.ArrayList;

public class AdDataList extends ArrayList<AdData> {
	/**
	 * Scans in order, so the first entry with that adNum wins. Returns null when there is none.
	 */
	public AdData findByAdNum(int adNum){
		for(int i = 0; i < this.size(); i++)
		{
			if(adNum == this.get(i).getAdNum())
			{
				return this.get(i);
			}
		}
		
		return null;
	}

	public void removeByIdx(int idx){
		for(int i = 0; i < this.size(); i++)
		{
			if(idx == this.get(i).getIdx())
			{
				this.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Matches are collected first and removed afterwards, so the scan's indexes do not shift.
	 * Removal uses Object equality, which AdData does not override, so it removes those same
	 * objects.
	 */
	public void removeBefore(long time)
	{
		ArrayList<AdData> checkList = new ArrayList<AdData>();
		for(int i = 0; i < this.size(); i++)
		{
			if(this.get(i).getCheckTime() < time)
			{
				checkList.add(this.get(i));
			}
		}
		
		for(int i = 0; i < checkList.size(); i++)
		{
			this.remove(checkList.get(i));
		}
	}
}
