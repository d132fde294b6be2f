/*
 * Touch listener that clears the selection of a visible side menu and then hides it. It returns
 * false so the touch still reaches the view's own handling.
 */
package com.telredex.app.pts.ktp;

import android.view.MotionEvent;
import android.view.View;

class MenuHideTouchListener implements View.OnTouchListener {
	final KakaoProfileFragment fragment;
	
	MenuHideTouchListener(KakaoProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (fragment.sideMenu.getVisibility() == View.VISIBLE) {
			fragment.clearSelection();
			fragment.sideMenu.setVisibility(View.GONE);
		}
		return false;
	}

}
