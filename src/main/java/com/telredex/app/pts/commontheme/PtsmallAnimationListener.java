/*
 * Only the end callback acts. It sets the banner VISIBLE when the animation finishes, replacing
 * whatever visibility it had before; start and repeat events do nothing.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Keeps the ptsmall banner on screen once its entry animation ends.
 */
class PtsmallAnimationListener implements Animation.AnimationListener {
	final CommonThemesDetailFragment fragment;
	private final ImageView view;

	PtsmallAnimationListener(CommonThemesDetailFragment fragment, ImageView view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
