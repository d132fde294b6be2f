package com.IGAWorks.AdPOPcorn.interfaces;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's reward item interface (implemented by
 * APRewardPendingModel).
 * A reward the server holds for the user (client reward); didGiveRewardItem() confirms it was given.
 */
public interface IAdPOPcornRewardItem {
	int getRewardQuantity();

	String getCampaignKey();

	String getCampaignTitle();

	String getItemKey();

	String getItemName();

	String getRTID();

	void didGiveRewardItem();
}
