/*
 * Holds one pending reward item's campaign, item, reward key and quantity, exposes them through
 * the IAdPOPcornRewardItem getters, and reports delivery back through the AdPOPcornSDK instance it
 * was built with.
 */
package com.IGAWorks.AdPOPcorn.cores.reward.pending;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornRewardItem;

public class APRewardPendingModel implements IAdPOPcornRewardItem {
	private String campaignKey;
	private String campaignTitle;
	private String itemKey;
	private String itemName;
	private String rewardKey;
	private int quantity;
	private AdPOPcornSDK sdk;
	
	@Override
	public int getRewardQuantity() {
		return quantity;
	}
	
	/**
	 * Only the quantity can change after construction; every other field is fixed by the
	 * constructor.
	 */
	public void setRewardQuantity(int quantity){
		this.quantity = quantity;
	}
	
	@Override
	public String getCampaignKey() {
		return campaignKey;
	}

	@Override
	public String getCampaignTitle() {
		return campaignTitle;
	}

	@Override
	public String getItemKey() {
		return itemKey;
	}

	@Override
	public String getItemName() {
		return itemName;
	}

	@Override
	public String getRTID() {						
		// The RTID handed to callers is the rewardKey given to the constructor, and the same value
		// goes back to the SDK when delivery is confirmed.
		return rewardKey;
	}

	@Override
	public void didGiveRewardItem() {
		// Passes this item's RTID to the SDK, so the model must have been built with a non-null
		// sdk before this is called.
		sdk.didGiveRewardItem(getRTID());
	}
	
	public APRewardPendingModel(AdPOPcornSDK sdk, String campaignKey, String campaignTitle, String itemKey, String itemName, String rewardKey, int quantity){
		this.campaignKey	= campaignKey;
		this.campaignTitle	= campaignTitle;
		this.itemKey		= itemKey;
		this.itemName		= itemName;
		this.rewardKey		= rewardKey;
		this.quantity		= quantity;
		this.sdk			= sdk;
	}
}
