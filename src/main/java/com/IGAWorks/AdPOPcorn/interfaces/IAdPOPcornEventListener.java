package com.IGAWorks.AdPOPcorn.interfaces;

/**
 * 
 * Interface definition for a callback to be invoked when something happened at AdPOPcorn SDK.
 * 
 */
public interface IAdPOPcornEventListener {
	/**
	 * It's called by AdPOPcorn SDK, when it received or failed between AdPOPcorn SDK and AdPOPcorn server.
	 * 
	 * @param result Refer to the IRequestGetPopiconResult
	 */
	public void OnRequestedGetPopicon(IRequestGetPopiconResult result);
	
	/**
	 * It's called by AdPOPcorn SDK, when the AdPOP icon is clicked by user or perform action for AdPOPcorn SDK.
	 * 	 
	 */
	public void OnClickedPopicon();
	
	/**
	 * It's called by AdPOPcorn SDK, when the action for the campaign was completed.<br>
	 * You can do action to give the reward item to user.
	 * 
	 * @param reward_item_id the reward item id of the completed campaign. 
	 */
	public void OnCompletedEvent(String reward_item_id);
	
	/**
	 * It's called by AdPOPcorn SDK, when the user closed AdPOPcorn[KorWall or OfferWall]
	 */
	public void OnClosedAdPage();	
}
