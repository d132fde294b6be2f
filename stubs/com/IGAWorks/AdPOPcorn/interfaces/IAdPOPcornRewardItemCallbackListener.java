package com.IGAWorks.AdPOPcorn.interfaces;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's client-reward callback interface.
 * Callbacks of the client reward: the pending rewards, and the result of confirming one.
 */
public interface IAdPOPcornRewardItemCallbackListener {
	void onGetRewardInfo(boolean resultCode, String resultMessage, IAdPOPcornRewardItem[] rewardItem);

	void onDidGiveRewardItemResult(boolean caseCheck, String resultMessage, int resultCode, String rtid);
}
