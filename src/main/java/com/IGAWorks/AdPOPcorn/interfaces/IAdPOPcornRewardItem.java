package com.IGAWorks.AdPOPcorn.interfaces;

/** A reward the server holds for the user (client reward); didGiveRewardItem() confirms it was given. */
public interface IAdPOPcornRewardItem {
	int getRewardQuantity();

	String getCampaignKey();

	String getCampaignTitle();

	String getItemKey();

	String getItemName();

	String getRTID();

	void didGiveRewardItem();
}
