/*
 * Base frame for every ad screen, holding the ad data and a completion listener that subclasses
 * read through the protected getter and call once the user finishes the ad. The hooks start2,
 * pause, resume and release are empty here, so subclasses override only the ones they need.
 */
package com.telredex.app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telredex.packet.iad.Packet;
import com.telredex.packet.iad.Packet.Ad;

public class AdBaseView extends FrameLayout {

	private Packet.Ad adData;

	private OnAdCompletedListener onAdCompletedListener;

	public AdBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The context must be an Activity because of the cast below, and every ad screen built this
	 * way is forced to landscape before any subclass inflates its layout.
	 */
	public AdBaseView(Context context, Ad adData) {
		super(context);

		((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setAdData(adData);
	}

	public void setAdData(Packet.Ad adData) {
		this.adData = adData;
	}

	public Packet.Ad getAdData() {
		return adData;
	}

	public void start2() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void release() {
	}

	public void setOnAdCompletedListener(OnAdCompletedListener onAdCompletedListener) {
		this.onAdCompletedListener = onAdCompletedListener;
	}

	protected OnAdCompletedListener getOnAdCompletedListener() {
		return onAdCompletedListener;
	}

}
