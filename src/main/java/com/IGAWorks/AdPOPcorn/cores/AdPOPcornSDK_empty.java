/*
 * Implements the SDK interface with no behaviour. Every action method does nothing and the string
 * getters return null, so callers run unchanged but must handle those nulls. getPopiconView
 * returns one blank ImageView made in the constructor, which gives layouts a non-null view to add.
 */
package com.IGAWorks.AdPOPcorn.cores;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornEventListener;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornRewardItemCallbackListener;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornSDK;
import com.IGAWorks.AdPOPcorn.interfaces.IPopCodeResponseListener;

public class AdPOPcornSDK_empty implements IAdPOPcornSDK {

	/**
	 * Created once per instance, so repeated getPopiconView calls return the same view.
	 */
	private ImageView imageView = null;
	
	public AdPOPcornSDK_empty( Context aContext ){
		imageView = new ImageView( aContext );
	}

	@Override
	public View getPopiconView() {
		return (View)this.imageView;
	}

	/**
	 * Returns null, unlike getPopiconView, so callers must check before adding it to a layout.
	 */
	public View getListView() {
		return null;
	}

	@Override
	public void setLog(boolean bLog) {
	}

	@Override
	public void beginAdpopcorn() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void endAdpopcorn() {
	}

	@Override
	public void setPopiconPosition(float xAnchor, float yAnchor, boolean isXRelative) {
	}

	@Override
	public void hidePopicon() {
	}

	@Override
	public void showNotificationMessage() {
	}

	@Override
	public void setPopiconAnimation(Animation sa) {
	}

	@Override
	public void setEventListener(IAdPOPcornEventListener eventListener) {
	}

	@Override
	public void showAdList() {
	}

	@Override
	public void adpopcornConnect() {
	}

	@Override
	public void setRewardItemCallbackListener(
			IAdPOPcornRewardItemCallbackListener m_rewardItemCallbackListener) {
	}

	@Override
	public String getAdpopcornIdentifier() {
		// Callers get null here, not an identifier.
		return null;
	}

	@Override
	public void requestPopCode() {
	}

	@Override
	public void setPopCodeEventListener(IPopCodeResponseListener listener) {
	}

	@Override
	public void setActivity(int activityId) {
	}

	@Override
	public void activeClientReward(boolean active) {
	}

	@Override
	public void activePopcode(boolean active) {
	}

	@Override
	public String getCampaignListJsonUrl() {
		// Returns null, not a URL, so no request can be built from it.
		return null;
	}
	
	public void setUsn(String aUSN) {
	}

	@Override
	public void setUserFilter(String key, String value) {	
	}
}
