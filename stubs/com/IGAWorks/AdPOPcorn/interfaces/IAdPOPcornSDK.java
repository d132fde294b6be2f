package com.IGAWorks.AdPOPcorn.interfaces;

import android.view.View;
import android.view.animation.Animation;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's public SDK interface (implemented by AdPOPcornSDK,
 * AdPOPcornSDKVer2, AdPOPcornSDK_empty).
 * The AdPOPcorn SDK as the app and AdPOPcornLauncher see it (popicon, offerwall, client reward,
 * popcode). Implemented by AdPOPcornSDK, AdPOPcornSDKVer2 and AdPOPcornSDK_empty.
 */
public interface IAdPOPcornSDK {
	View getPopiconView();
	void setLog(boolean bLog);
	void beginAdpopcorn();
	void onResume();
	void endAdpopcorn();
	void setPopiconPosition(float xAnchor, float yAnchor, boolean isXRelative);
	void hidePopicon();
	void showNotificationMessage();
	void setPopiconAnimation(Animation sa);
	void setEventListener(IAdPOPcornEventListener eventListener);
	void showAdList();
	void adpopcornConnect();
	void setRewardItemCallbackListener(
			IAdPOPcornRewardItemCallbackListener m_rewardItemCallbackListener);
	String getAdpopcornIdentifier();
	void requestPopCode();
	void setPopCodeEventListener(IPopCodeResponseListener listener);
	void setActivity(int activityId);
	void activeClientReward(boolean active);
	void activePopcode(boolean active);
	String getCampaignListJsonUrl();
	void setUserFilter(String key, String value);
}
