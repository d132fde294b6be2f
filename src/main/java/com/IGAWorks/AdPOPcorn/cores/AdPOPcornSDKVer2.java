/*
 * Extends the base SDK with a popicon bound to an ImageView the caller supplies, and with event
 * tracking. The host must call setPopiconImageView before beginAdpopcorn; otherwise beginAdpopcorn
 * only logs. tracking rebuilds the query from parameter, appends category and track_code, and
 * sends it Base64-encoded on a new HttpThread. The position overrides are empty, so the popicon
 * stays wherever the layout places the view.
 */
package com.IGAWorks.AdPOPcorn.cores;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornEventListener;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornParameter;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornRewardItemCallbackListener;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornSDK;

import java.lang.ref.WeakReference;

public class AdPOPcornSDKVer2 extends AdPOPcornSDK implements
		IAdPOPcornEventListener, IAdPOPcornRewardItemCallbackListener,
		IAdPOPcornSDK {
	private APLog apLog = new APLog();
	
	/**
	 * Holds the last query built by tracking; each call overwrites it, and setParam can replace
	 * it.
	 */
	private String param;

	public String getParam() {
		return param;
	}

	public void setParam(String aParam) {
		param = aParam;
	}

	public void setContext(Context aContext) {
		this.context = aContext;
	}

	public void tracking(String aCategory, String aTrackCode) {
		// Rebuilding the query on each call also refreshes the parameter's stored request URLs and
		// device fields.
		this.param = parameter.getHttpParam(context, false);

		this.param += "&category=" + aCategory + "&track_code=" + aTrackCode;
		// Only logged; the sent values go through param above.
		String logData = "category=" + aCategory + " track_code=" + aTrackCode;

		Thread thread = new WeakReference<Thread>(
				new HttpThread(com.telredex.app.pts.network.UrlUtils.server("http://live.adbrix.igaworks.com/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=")
						+ APBase64.encodeString(this.param), 10 ) ).get();
		thread.start();

		apLog.logging("TRACKING", "tracking check, log = " + logData, Log.VERBOSE);
	}

	/**
	 * Makes the view clickable with the SDK's listener, which replaces any listener the host set
	 * earlier, and tags it with the popicon tag.
	 */
	public void setPopiconImageView(ImageView imageView, String aPopiconTag) {

		this.popiconImageView = imageView;
		this.popiconImageView.setOnClickListener(adPOPcornIamgeOnClickListener);
		this.popiconImageView.setClickable(true);
		this.popiconImageView.setTag(aPopiconTag);

	}

	public AdPOPcornSDKVer2(Context context, IAdPOPcornParameter aPOPcornParameter) {
		super(context, aPOPcornParameter);

		// Stays null until setPopiconImageView runs; beginAdpopcorn checks it.
		popiconImageView = null;
		// Default popicon animation: bounce in from 10px below
		TranslateAnimation animation = new TranslateAnimation(0, 0, 10, 0);
		animation.setInterpolator(new BounceInterpolator());
		// The bounce plays over 1000 ms.
		animation.setDuration(1000);

		setPopiconAnimation(animation);
	}

	@Override
	public void OnClickedPopicon() {
		super.OnClickedPopicon();
	}

	@Override
	protected void getPopicon() {
		// Shows the popicon again at its last position while AdPOPcorn is active.
		if (this.isActiveAdPOPcorn == true) {
			// This override has an empty body here, so only showPopicon has any effect.
			getPopiconRecentlyPosition(lastX, lastY, lastIsRelative);
			this.showPopicon();
		}
	}

	public String getCampaignListFormattedJsonUrl() {
		// JSON mode puts in the {mc} and {usn} placeholders, and the query is appended unencoded,
		// unlike in tracking.
		return com.telredex.app.pts.network.UrlUtils.server("http://live.adbrix.igaworks.com/AdPOPcorn/2/api/Media/" +
			"MediaService.svc/GetCampaignList?") +
			parameter.getHttpParam(this.context,true);
	}

	@Override
	public void setPopiconPosition(float xAnchor, float yAnchor, boolean isXRelative){
	}

	@Override
	public void getPopiconRecentlyPosition(float xAnchor, float yAnchor, boolean isXRelative){
	}

	@Override
	public void hidePopicon(){
		apLog.logging("[ADPOPCORN]", "HIDE POPICON", Log.VERBOSE);
		if (popiconImageView != null) {
			// INVISIBLE keeps the view's layout space. isPopiconHide is set even when no view
			// exists.
			popiconImageView.setVisibility(View.INVISIBLE);
		}
		isPopiconHide = true;
	}

	public void beginAdpopcorn(String p_code) {
		if (popiconImageView == null) {
			StackTraceElement[] traceElements = new Throwable().getStackTrace();
			apLog.logging("POPICON", traceElements,
					"Can't excute beginAdpopcorn. because setPopiconImageView is not calling"
					, 0);
		} else {
			showPopicon(p_code);
		}
	}

	@Override
	public void endAdpopcorn()  {
		// Hiding first and then clearing isActiveAdPOPcorn makes later getPopicon calls do
		// nothing.
		this.hidePopicon();
		this.isActiveAdPOPcorn = false;
	}
	
	@Override
	public void setPopiconAnimation(Animation sa) {
		this.customAnimation = sa;
	}
	
	@Override
	public View getPopiconView(){
		return (View)popiconImageView;
	}
}
